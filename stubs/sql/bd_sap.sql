-- Stand-in for the SQL Server database bd_sap (UrlsBDs.BD_SAP): the project table that
-- CentroCustoDAO.obterObjCentroResponsabilidadePorCc reads (a project's responsibility centre).
CREATE TABLE IF NOT EXISTS dbo.Projeto (codigo INT, chaveCentroResponsabilidade VARCHAR(10));
