-- Stand-in for the SQL Server database BDGem (GEM, with the obvius schema): tables and columns its DAOs use.
-- LocalizacaoDAO (locations) reads strel; GEM finance: GEMImpl, the legado/gem DAOs and PainelAspDAO.
-- The GEM tables live in schema obvius; the DAOs also name them unqualified (the real login's default
-- schema is obvius), so those have a synonym in dbo. sigGrFRec is BDPainelFlem's
-- (BDPainelFlem.dbo.sigGrFRec): it sits in dbo. Amounts are in cents, NUMERIC(18) as the division by 100
-- in the SQL keeps the cents; dates are yyyymmdd numbers.
CREATE SCHEMA IF NOT EXISTS obvius;
CREATE TABLE IF NOT EXISTS obvius.strel (strel_id VARCHAR(10), strel_dsc VARCHAR(100), strel_str VARCHAR(10), strel_own VARCHAR(10),
  strel_st INT, strel_tp VARCHAR(2), strel_shrt_dsc VARCHAR(40));
CREATE TABLE IF NOT EXISTS obvius.acttr (acttr_fco VARCHAR(4), acttr_acc VARCHAR(20), acttr_ce1 VARCHAR(20),
  acttr_ce2 VARCHAR(20), acttr_opr VARCHAR(1), acttr_trns_amt NUMERIC(18), acttr_dt INT, acttr_bt_tp VARCHAR(6),
  acttr_bt_id VARCHAR(20));
CREATE TABLE IF NOT EXISTS obvius.entdf (entdf_id VARCHAR(20), entdf_dsc VARCHAR(100), entdf_shrt_dsc VARCHAR(40),
  entdf_gr VARCHAR(5), entdf_ntr VARCHAR(5), entdf_psn_tp INT, entdf_st INT, entdf_uf3 VARCHAR(20),
  entdf_uf4 VARCHAR(20), entdf_uf9 VARCHAR(20));
CREATE TABLE IF NOT EXISTS obvius.entnt (entnt_id VARCHAR(5), entnt_dsc VARCHAR(60));
CREATE TABLE IF NOT EXISTS obvius.entgr (entgr_id VARCHAR(5));
CREATE TABLE IF NOT EXISTS obvius.entgrd (entgrd_gr_id VARCHAR(5), entgrd_nm VARCHAR(60));
CREATE TABLE IF NOT EXISTS obvius.entsi (entsi_ent_gr VARCHAR(5), entsi_ent_id VARCHAR(20), entsi_id VARCHAR(5),
  entsi_dsc VARCHAR(100));
CREATE TABLE IF NOT EXISTS obvius.entsid (entsid_ent_gr VARCHAR(5), entsid_ent_id VARCHAR(20), entsid_site VARCHAR(5),
  entsid_seq VARCHAR(2), entsid_doc VARCHAR(20));
CREATE TABLE IF NOT EXISTS obvius.entbk (entbk_ent_id VARCHAR(20), entbk_bnk VARCHAR(5), entbk_brn VARCHAR(10),
  entbk_brn_digt VARCHAR(2), entbk_acc_nb VARCHAR(20), entbk_acc_digt VARCHAR(2));
CREATE TABLE IF NOT EXISTS obvius.rfp11 (rfp11_cl VARCHAR(6), rfp11_id VARCHAR(20), rfp11_fco VARCHAR(4),
  rfp11_ent_id VARCHAR(20), rfp11_ref_tp VARCHAR(6), rfp11_rec_dt INT, rfp11_apd_tp VARCHAR(6),
  rfp11_apd_id VARCHAR(20), rfp11_dsc VARCHAR(100));
CREATE TABLE IF NOT EXISTS obvius.rfp11a (rfp11a_cl VARCHAR(6), rfp11a_id VARCHAR(20), rfp11a_ln_amt NUMERIC(18),
  rfp11a_opr_id VARCHAR(6), rfp11a_ce2 VARCHAR(20), rfp11a_ln_dsc VARCHAR(100), rfp11a_adj_id VARCHAR(6), rfp11a_seq INT);
CREATE TABLE IF NOT EXISTS obvius.rcp30 (rcp30_doc_tp VARCHAR(6), rcp30_id VARCHAR(20), rcp30_spr_id VARCHAR(20),
  rcp30_ref_tp VARCHAR(6), rcp30_apv_dt INT, rcp30_amt NUMERIC(18), rcp30_inss_amt NUMERIC(18), rcp30_inpp_amt NUMERIC(18),
  rcp30_itx_amt NUMERIC(18), rcp30_iss_amt NUMERIC(18), rcp30_apd_tp VARCHAR(6), rcp30_apd_id VARCHAR(20),
  rcp30_uf4 VARCHAR(20), rcp30_dis_amt NUMERIC(18), rcp30_net_amt NUMERIC(18));
-- Receipt lines: services (rcp30a), products (rcp30e) and their cost-centre split (rcp30b).
CREATE TABLE IF NOT EXISTS obvius.rcp30a (rcp30a_doc_tp VARCHAR(6), rcp30a_id VARCHAR(20), rcp30a_seq INT,
  rcp30a_pch_doc_seq INT, rcp30a_svc_cd VARCHAR(20), rcp30a_svc_dsc VARCHAR(100));
CREATE TABLE IF NOT EXISTS obvius.rcp30e (rcp30e_doc_tp VARCHAR(6), rcp30e_id VARCHAR(20), rcp30e_seq INT,
  rcp30e_pch_doc_seq INT, rcp30e_prod_cd VARCHAR(20), rcp30e_prod_dsc VARCHAR(100), rcp30e_prod_tp INT,
  rcp30e_ast_acc VARCHAR(20));
CREATE TABLE IF NOT EXISTS obvius.rcp30b (rcp30b_doc_tp VARCHAR(6), rcp30b_id VARCHAR(20), rcp30b_seq INT,
  rcp30b_seq_ssq INT, rcp30b_pch_seq INT, rcp30b_ce2 VARCHAR(20), rcp30b_amt NUMERIC(18));
CREATE TABLE IF NOT EXISTS obvius.cordfa (cordfa_id VARCHAR(6), cordfa_src_fr VARCHAR(20), cordfa_trg VARCHAR(20));
CREATE TABLE IF NOT EXISTS obvius.famap (famap_ast_acc VARCHAR(20), famap_acc VARCHAR(20));
CREATE TABLE IF NOT EXISTS obvius.taxoc (taxoc_ent_id VARCHAR(20), taxoc_id VARCHAR(6), taxoc_tax_amt NUMERIC(18),
  taxoc_st VARCHAR(1), taxoc_doc_dt INT, taxoc_ref_tp VARCHAR(6));
CREATE TABLE IF NOT EXISTS obvius.payih (payih_fco VARCHAR(4), payih_apa_gr VARCHAR(5), payih_ent_id VARCHAR(20),
  payih_ent_site VARCHAR(5), payih_apd_tp VARCHAR(6), payih_apd_id VARCHAR(20), payih_apd_insm_nb INT,
  payih_ref_tp VARCHAR(6), payih_ref_id VARCHAR(20), payih_src_doc_tp VARCHAR(6), payih_src_doc_id VARCHAR(20),
  payih_st VARCHAR(1), payih_tax_id VARCHAR(6), payih_ce2 VARCHAR(20), payih_dsc VARCHAR(100), payih_pay_dt INT,
  payih_apd_amt NUMERIC(18), payih_liq_doc_amt NUMERIC(18), payih_uf1 VARCHAR(20), payih_uf2 VARCHAR(20),
  payih_uf3 VARCHAR(20), payih_usr_dsc1 VARCHAR(20), payih_usr_dsc2 VARCHAR(20), payih_due_dt INT, payih_ing_dt INT,
  payih_woff_dt INT, payih_apv_dt INT, payih_dsc1 VARCHAR(100), payih_dsc2 VARCHAR(100), payih_ref_id2 VARCHAR(20),
  payih_pay_mth VARCHAR(6));
CREATE TABLE IF NOT EXISTS obvius.payih17 (payih17_fco VARCHAR(4), payih17_apa_gr VARCHAR(5),
  payih17_ent_id VARCHAR(20), payih17_ent_site VARCHAR(5), payih17_apd_tp VARCHAR(6), payih17_apd_id VARCHAR(20),
  payih17_apd_insm INT, payih17_st VARCHAR(1), payih17_ce2 VARCHAR(20), payih17_dsc VARCHAR(100),
  payih17_ref_doc_tp VARCHAR(6), payih17_ref_doc_id VARCHAR(20), payih17_apd_amt NUMERIC(18), payih17_due_dt INT,
  payih17_rsc_id VARCHAR(20), payih17_src_doc_tp VARCHAR(6), payih17_src_doc_id VARCHAR(20));
-- A commitment's cost-centre split.
CREATE TABLE IF NOT EXISTS obvius.payihc (payihc_apd_tp VARCHAR(6), payihc_apd_id VARCHAR(20), payihc_ce2 VARCHAR(20),
  payihc_amt NUMERIC(18), payihc_evt_cd VARCHAR(6));
CREATE TABLE IF NOT EXISTS obvius.rcp01 (rcp01_cl VARCHAR(6), rcp01_id VARCHAR(20), rcp01_uf4 VARCHAR(20),
  rcp01_uf5 VARCHAR(20), rcp01_ref_tp VARCHAR(6), rcp01_ref_id VARCHAR(20), rcp01_dis_amt NUMERIC(18));
CREATE TABLE IF NOT EXISTS obvius.rcp01l (rcp01l_cl VARCHAR(6), rcp01l_id VARCHAR(20), rcp01l_seq INT,
  rcp01l_it_dsc VARCHAR(100));
CREATE TABLE IF NOT EXISTS obvius.rcp01t (rcp01t_cl VARCHAR(6), rcp01t_id VARCHAR(20), rcp01t_trns_seq INT,
  rcp01t_ce2 VARCHAR(20), rcp01t_amt_tot NUMERIC(18));
CREATE TABLE IF NOT EXISTS obvius.adjdft (adjdft_id VARCHAR(6), adjdft_opi_tp VARCHAR(6), adjdft_opi_id VARCHAR(20),
  adjdft_opi_insm INT, adjdft_st VARCHAR(1), adjdft_acct_opr VARCHAR(1), adjdft_fnc_amt NUMERIC(18));
CREATE TABLE IF NOT EXISTS obvius.paydh (paydh_fco VARCHAR(4), paydh_apa_gr VARCHAR(5), paydh_ent_id VARCHAR(20),
  paydh_ent_site VARCHAR(5), paydh_apd_tp VARCHAR(6), paydh_apd_id VARCHAR(20), paydh_src_doc_tp VARCHAR(6),
  paydh_src_doc_id VARCHAR(20), paydh_dsc VARCHAR(100), paydh_usr_fld_1 VARCHAR(20), paydh_usr_fld_2 VARCHAR(20),
  paydh_usr_fld_3 VARCHAR(20));
CREATE TABLE IF NOT EXISTS obvius.payiht (payiht_apd_tp VARCHAR(6), payiht_apd_id VARCHAR(20),
  payiht_apd_insm_nb INT, payiht_opr_intr_id VARCHAR(6), payiht_src_doc_tp VARCHAR(6), payiht_src_doc_dt VARCHAR(8),
  payiht_apd_cuy_amt NUMERIC(18), payiht_fnc_cuy_amt NUMERIC(18), payiht_ent_id VARCHAR(20));
CREATE TABLE IF NOT EXISTS obvius.opihd (opihd_doc_id VARCHAR(20), opihd_ref_1_tp VARCHAR(6),
  opihd_ref_1_id VARCHAR(20), opihd_doc_insm_nb VARCHAR(3), opihd_dsc VARCHAR(100), opihd_ce2 VARCHAR(20),
  opihd_st VARCHAR(1), opihd_amt NUMERIC(18), opihd_due_dt INT, opihd_doc_tp VARCHAR(6), opihd_last_pay_dt INT);
-- Receipt operations (opitr) of the revenue documents rec10 and their lines rec10a.
CREATE TABLE IF NOT EXISTS obvius.opitr (opitr_doc_tp VARCHAR(6), opitr_doc_id VARCHAR(20), opitr_src_doc_tp VARCHAR(6),
  opitr_opr_id VARCHAR(6), opitr_dsc VARCHAR(100), opitr_acc_dt INT, opitr_fnc_cuy_amt NUMERIC(18));
CREATE TABLE IF NOT EXISTS obvius.rec10 (rec10_fco VARCHAR(4), rec10_cl VARCHAR(6), rec10_id VARCHAR(20),
  rec10_doc_tp VARCHAR(6), rec10_doc_id VARCHAR(20), rec10_ref_1_id VARCHAR(20), rec10_ent_dsc VARCHAR(100));
CREATE TABLE IF NOT EXISTS obvius.rec10a (rec10a_cl VARCHAR(6), rec10a_id VARCHAR(20), rec10a_seq INT,
  rec10a_evt_cd VARCHAR(6), rec10a_ce2 VARCHAR(20));
CREATE TABLE IF NOT EXISTS obvius.invtr (invtr_fco VARCHAR(4), invtr_id VARCHAR(20), invtr_doc_tp VARCHAR(6),
  invtr_doc_id VARCHAR(20), invtr_seq VARCHAR(3), invtr_st VARCHAR(1), invtr_opr VARCHAR(1), invtr_dsc VARCHAR(60),
  invtr_trns_dt INT, invtr_trns_amt NUMERIC(18));
CREATE TABLE IF NOT EXISTS obvius.bnkcr (bnkcr_bnk VARCHAR(5), bnkcr_brn VARCHAR(10), bnkcr_acc_nb VARCHAR(20));
CREATE TABLE IF NOT EXISTS obvius.bnkeb (bnkeb_bnk VARCHAR(5), bnkeb_brn VARCHAR(10), bnkeb_acc_nb VARCHAR(20),
  bnkeb_fyr INT, bnkeb_bal1 NUMERIC(18), bnkeb_bal2 NUMERIC(18), bnkeb_bal3 NUMERIC(18), bnkeb_bal4 NUMERIC(18),
  bnkeb_bal5 NUMERIC(18), bnkeb_bal6 NUMERIC(18), bnkeb_bal7 NUMERIC(18), bnkeb_bal8 NUMERIC(18), bnkeb_bal9 NUMERIC(18),
  bnkeb_bal10 NUMERIC(18), bnkeb_bal11 NUMERIC(18), bnkeb_bal12 NUMERIC(18));
CREATE TABLE IF NOT EXISTS obvius.bnktr (bnktr_fco VARCHAR(4), bnktr_bnk VARCHAR(5), bnktr_brn VARCHAR(10),
  bnktr_acc_nb VARCHAR(20), bnktr_st VARCHAR(1), bnktr_opr VARCHAR(1), bnktr_trns_amt NUMERIC(18));
CREATE TABLE IF NOT EXISTS obvius.bnkst (bnkst_fco VARCHAR(4), bnkst_bnk VARCHAR(5), bnkst_brn VARCHAR(10),
  bnkst_acc_nb VARCHAR(20), bnkst_st VARCHAR(1), bnkst_je_opr VARCHAR(1), bnkst_je_amt NUMERIC(18));
-- Bank batches (bnklt) and their lines (bnkltt); transfers (bnktf) and their lines (bnktfl).
CREATE TABLE IF NOT EXISTS obvius.bnklt (bnklt_fco VARCHAR(4), bnklt_doc_tp VARCHAR(6), bnklt_doc_id VARCHAR(20),
  bnklt_bnk VARCHAR(5), bnklt_brn VARCHAR(10), bnklt_acc_nb VARCHAR(20), bnklt_st VARCHAR(1));
CREATE TABLE IF NOT EXISTS obvius.bnkltt (bnkltt_fco VARCHAR(4), bnkltt_doc_tp VARCHAR(6), bnkltt_doc_id VARCHAR(20),
  bnkltt_seq VARCHAR(3), bnkltt_dsc VARCHAR(100), bnkltt_acc_dt INT, bnkltt_trns_amt NUMERIC(18), bnkltt_evt_id VARCHAR(6),
  bnkltt_ce2 VARCHAR(20), bnkltt_ref_nb VARCHAR(20));
CREATE TABLE IF NOT EXISTS obvius.bnktf (bnktf_doc_tp VARCHAR(6), bnktf_doc_id VARCHAR(20), bnktf_bnk VARCHAR(5),
  bnktf_brn VARCHAR(10), bnktf_acc_nb VARCHAR(20), bnktf_dt INT, bnktf_dsc VARCHAR(100), bnktf_amt NUMERIC(18),
  bnktf_st VARCHAR(1));
CREATE TABLE IF NOT EXISTS obvius.bnktfl (bnktfl_doc_tp VARCHAR(6), bnktfl_doc_id VARCHAR(20), bnktfl_seq_nb INT,
  bnktfl_bnk VARCHAR(5), bnktfl_brn VARCHAR(10), bnktfl_acc_nb VARCHAR(20), bnktfl_dt INT, bnktfl_ln_dsc VARCHAR(100),
  bnktfl_amt NUMERIC(18));
CREATE TABLE IF NOT EXISTS obvius.invfb (invfb_id VARCHAR(20), invfb_fyr INT, invfb_mm INT, invfb_bal1 NUMERIC(18),
  invfb_bal2 NUMERIC(18), invfb_bal3 NUMERIC(18), invfb_bal4 NUMERIC(18), invfb_bal5 NUMERIC(18), invfb_bal6 NUMERIC(18),
  invfb_bal7 NUMERIC(18), invfb_bal8 NUMERIC(18), invfb_bal9 NUMERIC(18), invfb_bal10 NUMERIC(18), invfb_bal11 NUMERIC(18),
  invfb_bal12 NUMERIC(18), invfb_bal13 NUMERIC(18), invfb_bal14 NUMERIC(18), invfb_bal15 NUMERIC(18),
  invfb_bal16 NUMERIC(18), invfb_bal17 NUMERIC(18), invfb_bal18 NUMERIC(18), invfb_bal19 NUMERIC(18),
  invfb_bal20 NUMERIC(18), invfb_bal21 NUMERIC(18), invfb_bal22 NUMERIC(18), invfb_bal23 NUMERIC(18),
  invfb_bal24 NUMERIC(18), invfb_bal25 NUMERIC(18), invfb_bal26 NUMERIC(18), invfb_bal27 NUMERIC(18),
  invfb_bal28 NUMERIC(18), invfb_bal29 NUMERIC(18), invfb_bal30 NUMERIC(18), invfb_bal31 NUMERIC(18));
CREATE TABLE IF NOT EXISTS obvius.pprpd (pprpd_fco VARCHAR(4), pprpd_prc_tp VARCHAR(6), pprpd_prc_id VARCHAR(20),
  pprpd_pay_tp VARCHAR(6), pprpd_pay_id VARCHAR(20), pprpd_co_bnk VARCHAR(5), pprpd_co_brn VARCHAR(10),
  pprpd_co_acc_nb VARCHAR(20), pprpd_st VARCHAR(1));
CREATE TABLE IF NOT EXISTS obvius.pprpdl (pprpdl_prc_tp VARCHAR(6), pprpdl_prc_id VARCHAR(20),
  pprpdl_pay_tp VARCHAR(6), pprpdl_pay_id VARCHAR(20), pprpdl_ref_tp VARCHAR(6), pprpdl_ref_id VARCHAR(20),
  pprpdl_apd_tp VARCHAR(6), pprpdl_apd_id VARCHAR(20), pprpdl_apd_insm VARCHAR(3), pprpdl_chq_nb VARCHAR(10),
  pprpdl_st VARCHAR(1), pprpdl_intr_opr INT, pprpdl_pay_dt INT, pprpdl_pay_amt NUMERIC(18), pprpdl_opr_id VARCHAR(6));
CREATE TABLE IF NOT EXISTS obvius.famit (famit_id VARCHAR(20), famit_fco VARCHAR(4), famit_acc VARCHAR(20),
  famit_ast_dsc VARCHAR(100), famit_rsp VARCHAR(20), famit_hlr VARCHAR(20), famit_tag VARCHAR(20),
  famit_st VARCHAR(1), famit_lct VARCHAR(20), famit_cce2 VARCHAR(20));
CREATE TABLE IF NOT EXISTS obvius.famitb (famitb_id VARCHAR(20), famitb_ser_nb VARCHAR(40));
CREATE TABLE IF NOT EXISTS obvius.famtra (famtra_ast_id VARCHAR(20), famtra_brd VARCHAR(40), famtra_mde VARCHAR(40));
CREATE TABLE IF NOT EXISTS obvius.famiti (famiti_id VARCHAR(20), famiti_fco VARCHAR(4), famiti_acc VARCHAR(20),
  famiti_seq_usr_fld VARCHAR(10), famiti_con VARCHAR(60));
CREATE TABLE IF NOT EXISTS obvius.cobed (cobed_id VARCHAR(20), cobed_dsc VARCHAR(100), cobed_gr VARCHAR(5),
  cobed_st VARCHAR(1));
CREATE TABLE IF NOT EXISTS obvius.sevdf (sevdf_id VARCHAR(6), sevdf_dsc VARCHAR(100), sevdf_gr VARCHAR(6));
CREATE TABLE IF NOT EXISTS obvius.flem_payst (idt_payst VARCHAR(1), des_payst VARCHAR(40), num_ordem_payst INT);
CREATE TABLE IF NOT EXISTS obvius.flem_tipfornec (idt_tipfornec VARCHAR(1), nom_tipfornec VARCHAR(40));
CREATE TABLE IF NOT EXISTS dbo.sigGrFRec (idt_grupo VARCHAR(10), cod_frec VARCHAR(20));
CREATE SYNONYM IF NOT EXISTS dbo.strel FOR obvius.strel;
CREATE SYNONYM IF NOT EXISTS dbo.acttr FOR obvius.acttr;
CREATE SYNONYM IF NOT EXISTS dbo.entdf FOR obvius.entdf;
CREATE SYNONYM IF NOT EXISTS dbo.entnt FOR obvius.entnt;
CREATE SYNONYM IF NOT EXISTS dbo.entgr FOR obvius.entgr;
CREATE SYNONYM IF NOT EXISTS dbo.entgrd FOR obvius.entgrd;
CREATE SYNONYM IF NOT EXISTS dbo.entsi FOR obvius.entsi;
CREATE SYNONYM IF NOT EXISTS dbo.entsid FOR obvius.entsid;
CREATE SYNONYM IF NOT EXISTS dbo.entbk FOR obvius.entbk;
CREATE SYNONYM IF NOT EXISTS dbo.rfp11 FOR obvius.rfp11;
CREATE SYNONYM IF NOT EXISTS dbo.rfp11a FOR obvius.rfp11a;
CREATE SYNONYM IF NOT EXISTS dbo.rcp30 FOR obvius.rcp30;
CREATE SYNONYM IF NOT EXISTS dbo.rcp30a FOR obvius.rcp30a;
CREATE SYNONYM IF NOT EXISTS dbo.rcp30b FOR obvius.rcp30b;
CREATE SYNONYM IF NOT EXISTS dbo.rcp30e FOR obvius.rcp30e;
CREATE SYNONYM IF NOT EXISTS dbo.taxoc FOR obvius.taxoc;
CREATE SYNONYM IF NOT EXISTS dbo.payih FOR obvius.payih;
CREATE SYNONYM IF NOT EXISTS dbo.payih17 FOR obvius.payih17;
CREATE SYNONYM IF NOT EXISTS dbo.payihc FOR obvius.payihc;
CREATE SYNONYM IF NOT EXISTS dbo.rcp01 FOR obvius.rcp01;
CREATE SYNONYM IF NOT EXISTS dbo.rcp01l FOR obvius.rcp01l;
CREATE SYNONYM IF NOT EXISTS dbo.adjdft FOR obvius.adjdft;
CREATE SYNONYM IF NOT EXISTS dbo.paydh FOR obvius.paydh;
CREATE SYNONYM IF NOT EXISTS dbo.opihd FOR obvius.opihd;
CREATE SYNONYM IF NOT EXISTS dbo.opitr FOR obvius.opitr;
CREATE SYNONYM IF NOT EXISTS dbo.rec10 FOR obvius.rec10;
CREATE SYNONYM IF NOT EXISTS dbo.rec10a FOR obvius.rec10a;
CREATE SYNONYM IF NOT EXISTS dbo.invtr FOR obvius.invtr;
CREATE SYNONYM IF NOT EXISTS dbo.bnkcr FOR obvius.bnkcr;
CREATE SYNONYM IF NOT EXISTS dbo.bnkeb FOR obvius.bnkeb;
CREATE SYNONYM IF NOT EXISTS dbo.bnktr FOR obvius.bnktr;
CREATE SYNONYM IF NOT EXISTS dbo.bnkst FOR obvius.bnkst;
CREATE SYNONYM IF NOT EXISTS dbo.bnklt FOR obvius.bnklt;
CREATE SYNONYM IF NOT EXISTS dbo.bnkltt FOR obvius.bnkltt;
CREATE SYNONYM IF NOT EXISTS dbo.invfb FOR obvius.invfb;
CREATE SYNONYM IF NOT EXISTS dbo.pprpd FOR obvius.pprpd;
CREATE SYNONYM IF NOT EXISTS dbo.pprpdl FOR obvius.pprpdl;
CREATE SYNONYM IF NOT EXISTS dbo.famit FOR obvius.famit;
CREATE SYNONYM IF NOT EXISTS dbo.famitb FOR obvius.famitb;
CREATE SYNONYM IF NOT EXISTS dbo.famtra FOR obvius.famtra;
CREATE SYNONYM IF NOT EXISTS dbo.famiti FOR obvius.famiti;
CREATE SYNONYM IF NOT EXISTS dbo.cobed FOR obvius.cobed;
CREATE SYNONYM IF NOT EXISTS dbo.sevdf FOR obvius.sevdf;
CREATE SYNONYM IF NOT EXISTS dbo.flem_payst FOR obvius.flem_payst;
CREATE SYNONYM IF NOT EXISTS dbo.flem_tipfornec FOR obvius.flem_tipfornec;
