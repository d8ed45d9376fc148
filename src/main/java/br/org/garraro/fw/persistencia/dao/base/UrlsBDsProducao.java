/*
 * Builds the production JDBC URLs by the same scheme as the development class: fixed server,
 * database and user strings joined to SENHA, which is read once when the class loads. Most methods
 * point at dbprod.example, while the Firebird, dbaux and SQL Anywhere methods keep their own
 * hosts. The strings are rebuilt on each call, but they never change, because every part is a
 * constant.
 */
package br.org.garraro.fw.persistencia.dao.base;

import br.org.garraro.fw.util.FlemBaseArquivoPropriedades;

/**
 * Production connection URLs. Each method returns a fixed string, with the password of the setting
 * bd.senha, and must keep the same database names as the development class unless a database really
 * differs.
 */
public class UrlsBDsProducao implements UrlsBDs{

	/** The databases' password, from the setting bd.senha. */
	private static final String SENHA = FlemBaseArquivoPropriedades.valor(FlemBaseArquivoPropriedades.BD_SENHA);

	@Override
	public String BD_DBGEM_OBVIUS() {
		// Same database, user and property layout as the development value; only the host differs,
		// and most methods below follow that pattern.
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=BDGem;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BASEOI_SYSDBA() {
		// Identical to the development Firebird URL, so both environments open the same file; the
		// URL holds no credentials.
		return "jdbc:firebirdsql:10.33.0.164/3050:c:/oi/aplicativo/cta_fb.gdb";
	}

	@Override
	public String BD_BDAA_CONTROL() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=BDAA;" + "User=db_user;" + "Password=" + SENHA;
	}
	
	@Override
	public String BD_BDCOLABORADOR_FLEM() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=BDColaborador;" + "User=db_user;" + "Password=" + SENHA;
	}
	
	@Override
	public String BD_BDCONTROLEPROCESSO_FLEM() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=BDControleProcesso;" + "User=db_user;" + "Password=" + SENHA;
	}
	
	@Override
	public String BD_BDPAINELFLEM() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=BDPainelFlem;" + "User=db_user;" + "Password=" + SENHA;
	}
	
	@Override
	public String BD_BDEQUIPINFO_FLEM() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=BDEquipinfo;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BDFLEMHELP_HELP() {
		// Differs from development in two ways: there is no instance property, and the database is
		// BDFlemHelp instead of DBFlemHelp.
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=BDFlemHelp;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BDFLEMNET_FLEM() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=BDFLEMNET;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BDERPSERV_FLEM() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=BDERPSERVICE;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_SAP() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=bd_sap;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_CEV() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "database=BD_CEV;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_CHRBI_CRISYS() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=CHRBI;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_CMS_CMS() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=BD_CMS;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_CMS_FLEM() {
		// Uses the key database rather than DatabaseName, as the development method does.
		return "jdbc:jtds:sqlserver://dbprod.example;" + "database=BDIntranet;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_SAV() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "databaseName=BDSAV;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_SIGCAP() {
		// Spells the property databaseName where the development method uses DatabaseName, for the
		// same database bd_sigcap.
		return "jdbc:jtds:sqlserver://dbprod.example;" + "databaseName=bd_sigcap;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_SAEB_GESTAO() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "databaseName=SAEB_Gestao;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BDPJB_FLEM() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "database=BDPJB;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_TELEFONIA_FLEM() {
		// As in development, the dbaux.example methods down to BD_FLEMMAP_FLEM return exactly the
		// same strings in both classes.
		return "jdbc:jtds:sqlserver://dbaux.example;" + "DatabaseName=BDTelefonia;" + "User=db_user;" + "Password=" + SENHA;
	}
	
	@Override
	public String BD_GED_FLEM() {
		return "jdbc:jtds:sqlserver://dbaux.example;" + "database=BDGED;" + "User=db_user;" + "Password=" + SENHA;
	}
	
	@Override
	public String BD_CONTRATO_TEMP() {
		return "jdbc:jtds:sqlserver://dbaux.example;" + "DatabaseName=BDCONTRATO_TEMP;" + "User=db_user;" + "Password=" + SENHA;
	}
	
	@Override
	public String BD_SGP_FLEM() {
		return "jdbc:jtds:sqlserver://dbaux.example;" + "DatabaseName=SGP;" + "User=db_user;" + "Password=" + SENHA;
	}
	
	@Override
	public String BD_FLEMMAP_FLEM() {
		return "jdbc:jtds:sqlserver://dbaux.example;" + "DatabaseName=tempFlemMap;" + "User=db_user;" + "Password=" + SENHA;
	}
	
	@Override
	public String BD_FLEMINTRANET_FLEM() {
		// Points at the AssistenteInforme database, whereas development returns BDFlemIntranet for
		// this method.
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=AssistenteInforme;" + "User=db_user;" + "Password=" + SENHA;
	}
	
	@Override
	public String BD_DOMINIO_SYBASE() {
		// SQL Anywhere URL on host dbhr.example; development uses dbprod.example with the same
		// database, uid and pwd keys.
		return "jdbc:sqlanywhere:host=dbhr.example;" + "database=Contabil;" + "uid=db_user;" + "pwd=" + SENHA;
	}
	
	@Override
	public String BD_FREQUENCIA() {
		// Same string as the development method, host included.
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=BD_FREQUENCIA;" + "User=db_user;" + "Password=" + SENHA;
	}

	
}
