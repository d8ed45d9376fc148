-- Stand-in for the SQL Server database bd_sigcap (SIGCAP course participants): the table SigCapDAO reads.
CREATE TABLE IF NOT EXISTS dbo.Cursista (id_cursista INT PRIMARY KEY, codigo VARCHAR(10));
