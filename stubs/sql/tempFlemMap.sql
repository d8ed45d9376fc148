-- Stand-in for the SQL Server database tempFlemMap (BD_FLEMMAP_FLEM, where sgp/ProjetoDAO reads projects): the table it reads.
CREATE TABLE IF NOT EXISTS dbo.Projeto (id_projeto INT PRIMARY KEY, nome VARCHAR(100), nomeCurto VARCHAR(30), descricao VARCHAR(200));
