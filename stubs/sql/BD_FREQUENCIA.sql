-- Stand-in for the SQL Server database BD_FREQUENCIA (the old attendance system): the tables FrequenciaDAO reads.
CREATE TABLE IF NOT EXISTS dbo.tb_funcionario (matricula INT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS dbo.tb_movimentacao (tipos VARCHAR(20) PRIMARY KEY);
CREATE TABLE IF NOT EXISTS dbo.tb_frequencia (matricula INT, data DATE, entrada_am DATETIME, saida_am DATETIME, entrada_pm DATETIME,
    saida_pm DATETIME, obs VARCHAR(20));
