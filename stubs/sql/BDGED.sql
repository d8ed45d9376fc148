-- Stand-in for the SQL Server database BDGED (document management): the tables and columns DocumentoDAO writes.
CREATE TABLE IF NOT EXISTS dbo.Documento (id_documento INT IDENTITY PRIMARY KEY, criacao DATETIME, criador INT, descricao VARCHAR(200),
    excluido INT, titulo VARCHAR(100), ultimaAtualizacao DATETIME);
CREATE TABLE IF NOT EXISTS dbo.ExtensaoArquivo (id_extensao INT IDENTITY PRIMARY KEY, descricao VARCHAR(20), tipo VARCHAR(20));
CREATE TABLE IF NOT EXISTS dbo.Arquivo (id_arquivo INT IDENTITY PRIMARY KEY, arquivo VARBINARY NOT NULL, data DATETIME, id_documento INT,
    id_extensao INT, version FLOAT, matricula INT);
