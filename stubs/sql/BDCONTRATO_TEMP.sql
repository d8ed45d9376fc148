-- Stand-in for the SQL Server database BDCONTRATO_TEMP (UrlsBDs.BD_CONTRATO_TEMP): the legacy-name to
-- GEM-code table that EntidadeDAO.obterPorNomeLegado and obterTodosLegados read.
CREATE TABLE IF NOT EXISTS dbo.DePara (LEGADA VARCHAR(100), GEM VARCHAR(20));
