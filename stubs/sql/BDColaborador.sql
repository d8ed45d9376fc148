-- Stand-in for the BDColaborador database (UrlsBDs.BD_BDCOLABORADOR_FLEM): the tables and columns
-- that legado/bdcolaborador ColaboradorDAO and DepartamentoDAO name.
CREATE TABLE IF NOT EXISTS dbo.COLABORADOR (IDT_COLAB INT, NOM_COLAB VARCHAR(100), NOM_CURTO_COLAB VARCHAR(40),
  NOM_PRIMEIRO VARCHAR(40), NOM_USERNAME VARCHAR(40), IDT_DEPT INT, DES_RAMAIS VARCHAR(40), COD_MATRICULA VARCHAR(10),
  COD_BANCO VARCHAR(5), COD_NUM_AGENCIA VARCHAR(10), COD_DIG_AGENCIA VARCHAR(2), COD_NUM_CONTAC VARCHAR(20),
  COD_DIG_CONTAC VARCHAR(2), DAT_ADMISSAO DATE, IDT_CARGO INT, COD_DOMINIO VARCHAR(10), FLG_EXCLUSAO INT);
CREATE TABLE IF NOT EXISTS dbo.tbTabDepartamento (idt_dept INT IDENTITY, cod_lotacao_hr VARCHAR(20), nom_dept VARCHAR(60),
  nom_sigla_dept VARCHAR(20), flg_ativo_depto INT, cod_lotacao_dominio INT, cod_ccusto VARCHAR(20));
CREATE TABLE IF NOT EXISTS dbo.tbTabCargoFlem (idt_cargo INT IDENTITY, Nom_cargo VARCHAR(60), cod_cargo_dominio VARCHAR(10),
  cod_cargo_hr VARCHAR(10), flg_ativo INT);
CREATE TABLE IF NOT EXISTS dbo.telRamal (num_ramal VARCHAR(10), idt_dept INT);
CREATE TABLE IF NOT EXISTS dbo.sigFonteDeRecursosOLD (cod_frec VARCHAR(10), des_frec VARCHAR(100), des_curta_frec VARCHAR(40));
CREATE TABLE IF NOT EXISTS dbo.tbTabCentroCusto (cod_ccusto VARCHAR(20), nom_ccusto VARCHAR(100));
-- legado/bdcolaborador/TelefoniaDAO (extensions and phone bills)
ALTER TABLE dbo.telRamal ADD COLUMN IF NOT EXISTS num_prefixo VARCHAR(4);
ALTER TABLE dbo.telRamal ADD COLUMN IF NOT EXISTS cod_ccusto VARCHAR(20);
ALTER TABLE dbo.telRamal ADD COLUMN IF NOT EXISTS idt_cat INT;
ALTER TABLE dbo.telRamal ADD COLUMN IF NOT EXISTS idt_colab INT;
ALTER TABLE dbo.telRamal ADD COLUMN IF NOT EXISTS des_observacoes VARCHAR(200);
ALTER TABLE dbo.telRamal ADD COLUMN IF NOT EXISTS idt_digital BIT;
ALTER TABLE dbo.telRamal ADD COLUMN IF NOT EXISTS idt_bloqueio BIT;
ALTER TABLE dbo.telRamal ADD COLUMN IF NOT EXISTS idt_bina BIT;
ALTER TABLE dbo.telRamal ADD COLUMN IF NOT EXISTS idt_ativa BIT;
ALTER TABLE dbo.telRamal ADD COLUMN IF NOT EXISTS idt_senha BIT;
CREATE TABLE IF NOT EXISTS dbo.telConta (num_ramal VARCHAR(10), mes_conta VARCHAR(2), ano_conta VARCHAR(4), val_conta DECIMAL(12,2),
    cod_ccusto VARCHAR(20), idt_operadora INT, idt_dept INT, dat_vencimento DATE);
-- The view colaboradorview (legado/control/DepartamentoUsuarioDAO.obterRamalPorUsuario), as a table with the columns
-- the DAO selects.
CREATE TABLE IF NOT EXISTS dbo.colaboradorview (nom_colab VARCHAR(100), nom_username VARCHAR(40), nom_sigla_dept VARCHAR(20),
  nom_dept VARCHAR(60), des_ramais VARCHAR(40), dat_nasc DATE);
