/*
 * Names one method per database, each returning a full JDBC URL. UrlsBDsDesenvolvimento and
 * UrlsBDsProducao implement it, and DAOs such as LocalizacaoDAO call these methods instead of
 * holding URLs, so swapping the implementation redirects every connection.
 */
package br.org.garraro.fw.persistencia.dao.base;

public interface UrlsBDs {

	String BD_DBGEM_OBVIUS();

	String BD_BASEOI_SYSDBA();

	String BD_BDAA_CONTROL();

	String BD_BDCOLABORADOR_FLEM();

	String BD_BDCONTROLEPROCESSO_FLEM();

	String BD_BDPAINELFLEM();

	String BD_BDEQUIPINFO_FLEM();

	String BD_BDFLEMHELP_HELP();

	String BD_BDFLEMNET_FLEM();

	String BD_BDERPSERV_FLEM();

	String BD_SAP();

	String BD_CEV();

	String BD_CHRBI_CRISYS();

	String BD_CMS_CMS();

	String BD_CMS_FLEM();

	String BD_SAV();

	String BD_SIGCAP();

	String BD_SAEB_GESTAO();

	String BD_BDPJB_FLEM();

	String BD_TELEFONIA_FLEM();
	
	String BD_GED_FLEM();
	
	String BD_CONTRATO_TEMP();
	
	String BD_SGP_FLEM();
	
	String BD_FLEMMAP_FLEM();
	
	String BD_FLEMINTRANET_FLEM();
	
	String BD_DOMINIO_SYBASE();
	
	String BD_FREQUENCIA();
	
}
