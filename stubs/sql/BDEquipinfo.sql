-- Stand-in for the SQL Server database BDEquipinfo (the old equipment system): the table EquipamentoDAO reads.
CREATE TABLE IF NOT EXISTS dbo.eqpMicrocomputador (idt_micro INT PRIMARY KEY, nom_rede VARCHAR(60), idt_usuario INT, idt_status INT);
