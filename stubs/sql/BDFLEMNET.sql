-- Stand-in for the SQL Server database BDFLEMNET (people and RPAs): the tables and columns FlemNetDAO and RpaDAO read.
-- vw_rpa_gem is a view over GEM in the real database; here a plain table.
CREATE TABLE IF NOT EXISTS dbo.Pessoa (idt_pessoa INT PRIMARY KEY, num_inss VARCHAR(20), flg_isencao_ir INT, cod_conta_contabil VARCHAR(20),
    num_rg VARCHAR(20), nom_emissor_rg VARCHAR(20), num_iss VARCHAR(20), num_dependentes INT, cod_cpf_pessoa VARCHAR(14),
    num_conta_corrente VARCHAR(20), num_agencia VARCHAR(10), idt_banco INT, dat_nascimento DATE, nom_pessoa VARCHAR(100),
    idt_sexo INT, idt_ender INT);
CREATE TABLE IF NOT EXISTS dbo.tabSexo (idt_sexo INT PRIMARY KEY, nom_sigla_sexo VARCHAR(1));
CREATE TABLE IF NOT EXISTS dbo.tabTipoLogradouro (idt_tiplogra INT PRIMARY KEY, nom_tiplogra VARCHAR(20));
CREATE TABLE IF NOT EXISTS dbo.Endereco (idt_ender INT PRIMARY KEY, idt_tiplogra_ender INT, nom_logra_ender VARCHAR(100),
    des_compl_ender VARCHAR(60), cep_ender VARCHAR(9), nom_bairro VARCHAR(60), des_num_ender VARCHAR(10),
    nom_edif_ender VARCHAR(60), des_sala_ender VARCHAR(20), des_bloco_ender VARCHAR(20), idt_cidade INT);
CREATE TABLE IF NOT EXISTS dbo.Cidade (idt_cidade INT PRIMARY KEY, nom_cidade VARCHAR(60), cod_uf VARCHAR(2));
CREATE TABLE IF NOT EXISTS dbo.Rpa (idt_rpa INT PRIMARY KEY, idt_pessoa INT, des_servicos VARCHAR(200), cod_cresp VARCHAR(20),
    cod_ccusto VARCHAR(20), cod_eldesp VARCHAR(20), val_bruto_rpa DECIMAL(12,2), val_brutopago_rpa DECIMAL(12,2),
    val_liquido_rpa DECIMAL(12,2), val_irrf_rpa DECIMAL(12,2), val_irrfpago_rpa DECIMAL(12,2), val_iss_rpa DECIMAL(12,2),
    val_inss_rpa DECIMAL(12,2), val_inss_ret_rpa DECIMAL(12,2), val_inss_out_rpa DECIMAL(12,2), num_agencia VARCHAR(10),
    nom_agencia VARCHAR(60), num_conta_corrente VARCHAR(20), dat_pagto_rpa DATETIME, cod_cpf_pessoa_rpa VARCHAR(14),
    num_inss_rpa VARCHAR(20), num_iss_rpa VARCHAR(20), num_dependentes_rpa INT, tip_observacoes INT, dat_inc_rpa DATETIME,
    idt_usuario_inc INT, idt_banco INT, idt_fpagto INT, idt_condesp INT);
CREATE TABLE IF NOT EXISTS dbo.vw_rpa_gem (rfp11_ref_id INT, nr_situacao_fatura VARCHAR(2), tx_situacao_fatura VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.tabBanco (idt_banco INT PRIMARY KEY, Nom_banco VARCHAR(60), nom_sigla_banco VARCHAR(10));
CREATE TABLE IF NOT EXISTS dbo.tabFormaPagamento (idt_fpagto INT PRIMARY KEY, nom_fpagto VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.rpaCondEspecialINSS (idt_condesp INT PRIMARY KEY, nom_condesp VARCHAR(60), val_perc_condesp DECIMAL(5,2));
