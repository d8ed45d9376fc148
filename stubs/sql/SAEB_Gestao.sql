-- Stand-in for the SQL Server database SAEB_Gestao (certification candidates): the table SigCapDAO renumbers.
CREATE TABLE IF NOT EXISTS dbo.TB_CER_CANDIDATO (Idt_Candidato INT PRIMARY KEY, Cod_Candidato VARCHAR(10));
