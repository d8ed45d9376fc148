-- Stand-in for the BDERPSERVICE database (UrlsBDs.BD_BDERPSERV_FLEM): the table that
-- legado/erp/DepartamentoERPDAO reads.
CREATE TABLE IF NOT EXISTS dbo.departamento (cod_lotacao_hr VARCHAR(20), cod_lotacao_dominio INT, nom_dept VARCHAR(60));
