-- Stand-in for the SQL Server database BDSAV (trips and their accountings): the tables and columns SAVDAO reads.
CREATE TABLE IF NOT EXISTS dbo.Viagem (id_viagem INT PRIMARY KEY, processo VARCHAR(30), totalAdiantamento DECIMAL(12,2),
    prestacaoContas_id_prestacaocontas INT, codigoConsultorViajante VARCHAR(20));
CREATE TABLE IF NOT EXISTS dbo.prestacaocontas (id_prestacaocontas INT PRIMARY KEY, totalAdiantamento DECIMAL(12,2),
    totalDiarias DECIMAL(12,2), dataPrestacao DATE, dataPagamento DATE, dataFinalizacao DATE, statusPrestacaoContas INT);
CREATE TABLE IF NOT EXISTS dbo.Gasto (id_prestacaocontas INT, id_tipogasto INT, valor DECIMAL(12,2));
CREATE TABLE IF NOT EXISTS dbo.TipoGasto (id_tipogasto INT PRIMARY KEY, descricao VARCHAR(60));
