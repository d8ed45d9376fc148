-- Stand-in for the control database BDAA (UrlsBDs.BD_BDAA_CONTROL). Login (AcessoDAO): users, their
-- permissions (UsuarioPerfil -> Perfil -> PerfilFuncionalidade -> Funcionalidade -> Aplicacao),
-- departments and cost centres. AcessoDAO's joins name "ativo" unqualified: only Usuario may have it.
-- Flags are 0/1 (AcessoDAO compares getString with "0"). tipoAutenticacao: 0 ACTIVE DIRECTORY, 1 SENHA.
CREATE TABLE IF NOT EXISTS dbo.Usuario (id_usuario INT PRIMARY KEY, login VARCHAR(50), nome VARCHAR(100),
  matricula INT, lotacao VARCHAR(50), lotacaoDominio INT, codigoDominio INT, tipoAutenticacao INT,
  tipoSolicitacao INT, senha VARCHAR(50), alterarSenha INT DEFAULT 0, bloqueadoAd INT DEFAULT 0,
  bloqueadoSe INT DEFAULT 0, ativo INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS dbo.Aplicacao (id_aplicacao INT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS dbo.Funcionalidade (id_funcionalidade INT PRIMARY KEY, nome_curto VARCHAR(50),
  id_aplicacao INT);
CREATE TABLE IF NOT EXISTS dbo.Perfil (id_perfil INT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS dbo.PerfilFuncionalidade (id_perfil INT, id_funcionalidade INT);
CREATE TABLE IF NOT EXISTS dbo.UsuarioPerfil (id_usuario INT, id_perfil INT);
CREATE TABLE IF NOT EXISTS dbo.DepartamentoUsuario (id_usuario INT, codigoDepartamento VARCHAR(20));
CREATE TABLE IF NOT EXISTS dbo.DepartamentoCentroCusto (codigoDepartamento VARCHAR(20),
  codigoCentroCusto VARCHAR(20));
CREATE TABLE IF NOT EXISTS dbo.CentroCustoUsuario (id_usuario INT, codigoCentroCusto VARCHAR(20));
-- GEM finance: legado/control DAOs (a user's departments and cost centres, retroactive travel).
ALTER TABLE dbo.DepartamentoUsuario ADD COLUMN IF NOT EXISTS codigoDepartamentoDominio INT;
ALTER TABLE dbo.DepartamentoCentroCusto ADD COLUMN IF NOT EXISTS codigoDepartamentoDominio INT;
CREATE TABLE IF NOT EXISTS dbo.DepartamentoTipoSolicitacao (lotacaoDominio INT, liberacaoViagemRetroativo BIT);
-- UsuarioDAO: the users' e-mails (obterPorLoginNomeLotacao, alterarEmails), the profiles' and applications' short
-- names (obterPerfis, obterTodosComAcessoAoAplicativo), and the leave blocks of atualizarStatusFerias, which the
-- SQL names in BDAA's schema control.
ALTER TABLE dbo.Usuario ADD COLUMN IF NOT EXISTS emailInstitucional VARCHAR(100);
ALTER TABLE dbo.Usuario ADD COLUMN IF NOT EXISTS emailPessoal VARCHAR(100);
ALTER TABLE dbo.Perfil ADD COLUMN IF NOT EXISTS nome_curto VARCHAR(50);
ALTER TABLE dbo.Aplicacao ADD COLUMN IF NOT EXISTS nome_curto VARCHAR(50);
CREATE SCHEMA IF NOT EXISTS control;
CREATE TABLE IF NOT EXISTS control.BloqueioAfastamentoAD (id_usuario INT, dataInicio DATETIME, dataFim DATETIME);
