-- Stand-in for the SQL Server database BDControleProcesso (process control): the tables and columns ControleProcessoDAO uses.
CREATE TABLE IF NOT EXISTS dbo.Processo (idt_processo INT IDENTITY PRIMARY KEY, num_processo INT, ano_processo VARCHAR(4),
    des_assunto VARCHAR(200), idt_autor INT, idt_interessado INT, idt_contratada INT, idt_modalidade INT, dat_abertura DATETIME,
    idt_local_arquivo INT, flg_arquivamento BIT, idt_usuario_arquivamento INT, idt_natureza INT, val_estimado DECIMAL(12,2),
    val_provisao DECIMAL(12,2), val_real DECIMAL(12,2), idt_status INT, num_processo_str VARCHAR(10), idt_fonte INT,
    idt_derivado INT, flg_provisao BIT, num_pag_docdigital INT, idt_tipo_credor INT, idt_credor_empresa BIGINT,
    idt_credor_pessoa BIGINT, idt_credor_colaborador BIGINT, idt_fonte_recurso VARCHAR(10), cod_cresp VARCHAR(20));
CREATE TABLE IF NOT EXISTS dbo.Seq_Processo (Chave VARCHAR(4) PRIMARY KEY, Valor INT);
