-- Stand-in for the Dominio SQL Anywhere database Contabil, schema bethadba (UrlsBDs.BD_DOMINIO_SYBASE):
-- the tables and columns that the dominiosistemas DAOs name.
CREATE TABLE IF NOT EXISTS bethadba.foempregados (codi_emp INT, i_empregados INT, i_ccustos VARCHAR(20), nome VARCHAR(100),
  nome_pai VARCHAR(100), nome_mae VARCHAR(100), matricula INT, identidade VARCHAR(20), org_exp_ident VARCHAR(20),
  dt_exp_ident DATE, uf_exp_ident VARCHAR(2), cpf VARCHAR(14), pis VARCHAR(14), cart_prof VARCHAR(20), sexo VARCHAR(1),
  cor VARCHAR(10), grupo_sanguineo VARCHAR(2), rh_sanguineo VARCHAR(1), estado_civil VARCHAR(10), grau_instrucao VARCHAR(10),
  data_nascimento DATE, nacionalidade VARCHAR(20), fone VARCHAR(15), ddd_fone VARCHAR(3), fone2 VARCHAR(15), ddd_fone2 VARCHAR(3),
  contato_2 VARCHAR(15), ddd_contato_2 VARCHAR(3), celular VARCHAR(15), ddd_celular VARCHAR(3), email VARCHAR(100),
  email_alternativo VARCHAR(100), admissao DATE, i_bancos INT, conta_corr VARCHAR(20), endereco VARCHAR(100), bairro VARCHAR(50),
  complemento VARCHAR(50), cep VARCHAR(9), estado VARCHAR(2), numero_end VARCHAR(10), MUNICIPIO_ENDERECO INT, i_cargos INT,
  i_niveis INT, i_clasniveis INT, i_refeniveis INT, salario DECIMAL(12,2), i_depto INT, vinculo INT, orgao_expedicao_rg INT,
  I_JORNADA INT, TIPO_EPR INT, horas_mes DECIMAL(8,2), horas_dia DECIMAL(8,2), horas_semana DECIMAL(8,2));
CREATE TABLE IF NOT EXISTS bethadba.gemunicipio (codigo_municipio INT, nome_municipio VARCHAR(60));
CREATE TABLE IF NOT EXISTS bethadba.fobancos (i_bancos INT, numero VARCHAR(5), agencia VARCHAR(10));
CREATE TABLE IF NOT EXISTS bethadba.focargos (codi_emp INT, i_cargos INT, nome VARCHAR(100), situacao INT);
CREATE TABLE IF NOT EXISTS bethadba.foclasniveis (codi_emp INT, i_niveis INT, i_clasniveis INT, i_refeniveis INT, valor DECIMAL(12,2));
CREATE TABLE IF NOT EXISTS bethadba.foniveis (codi_emp INT, i_niveis INT, nome VARCHAR(60));
CREATE TABLE IF NOT EXISTS bethadba.fodepto (codi_emp INT, i_depto INT, nome VARCHAR(60), situacao INT);
CREATE TABLE IF NOT EXISTS bethadba.forescisoes (codi_emp INT, i_empregados INT, tipo INT, demissao DATE, motivo INT, data_aviso DATE);
CREATE TABLE IF NOT EXISTS bethadba.foafastamentos (codi_emp INT, i_empregados INT, i_afastamentos INT, data_real DATE,
  data_fim DATE, numero_dias INT);
CREATE TABLE IF NOT EXISTS bethadba.FOEMPREGADOS_PLANO_SAUDE (codi_emp INT, i_empregados INT, I_OPERADORAPLANOSAUDE INT,
  DATA_INICIO DATE, DATA_FIM DATE);
CREATE TABLE IF NOT EXISTS bethadba.fofilhos (codi_emp INT, i_empregados INT, i_filhos INT, grau_parentesco INT, nome VARCHAR(100),
  data_nascto DATE, nfolha VARCHAR(1));
CREATE TABLE IF NOT EXISTS bethadba.FOFILHOS_PLANO_SAUDE (CODI_EMP INT, I_EMPREGADOS INT, I_FILHOS INT, I_OPERADORAPLANOSAUDE INT,
  DATA_FIM DATE);
CREATE TABLE IF NOT EXISTS bethadba.foaltesal (codi_emp INT, i_empregados INT, novo_salario DECIMAL(12,2), periodo_inicio DATE,
  periodo_fim DATE);
CREATE TABLE IF NOT EXISTS bethadba.foccustos (codi_emp INT, i_ccustos INT, nome VARCHAR(60));
CREATE TABLE IF NOT EXISTS bethadba.fomovtoserv (codi_emp INT, I_CALCULOS INT, I_EMPREGADOS INT, i_eventos INT, VALOR_CAL DECIMAL(12,2),
  VALOR_INF DECIMAL(12,2), DATA DATE, TIPO_PROCES INT, rateio INT, PROV_DESC VARCHAR(1));
CREATE TABLE IF NOT EXISTS bethadba.FOBASESSERV (codi_emp INT, i_calculos INT, i_cargos INT);
CREATE TABLE IF NOT EXISTS bethadba.foeventos (codi_emp INT, i_eventos INT, nome VARCHAR(60), prov_desc VARCHAR(1),
  COMPOE_LIQUIDO INT, APARECE_RECIBO VARCHAR(1), classificacao INT);
CREATE TABLE IF NOT EXISTS bethadba.FOCALCULOSBASES (I_CALCULOS INT, I_CADBASES INT, BASE DECIMAL(12,2), VALOR DECIMAL(12,2));
CREATE TABLE IF NOT EXISTS bethadba.FOVBASESSERVIRRF (I_CALCULOS INT, TEVE_RPA INT, TAXA DECIMAL(6,2), BASE DECIMAL(12,2),
  ABATIMENTOS DECIMAL(12,2), DEPEND_DESCONTO DECIMAL(12,2), BASE_DESC_LEI DECIMAL(12,2));
CREATE TABLE IF NOT EXISTS bethadba.FOBASES (i_empregados INT, COMPETENCIA DATE, TIPO_PROCESS INT);
-- Dominio's function DSDBA.FG_FO_GET_SALARIO_CONTRATUAL_CALCULO(codi_emp, i_empregados, i_calculos).
CREATE SCHEMA IF NOT EXISTS DSDBA;
CREATE ALIAS IF NOT EXISTS DSDBA.FG_FO_GET_SALARIO_CONTRATUAL_CALCULO FOR "br.org.garraro.stubs.bd.FuncoesRH.salarioContratualCalculo";
