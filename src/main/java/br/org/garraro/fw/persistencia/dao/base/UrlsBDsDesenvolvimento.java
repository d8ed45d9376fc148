/*
 * Builds the development JDBC URLs. Each method joins a fixed server, database and user to the
 * password that SENHA reads once when the class loads. Most are jTDS SQL Server URLs with
 * semicolon-separated properties; one is Firebird and one is SQL Anywhere. The methods hold no
 * state, so they can be called any number of times and always return the same string.
 */
package br.org.garraro.fw.persistencia.dao.base;

import br.org.garraro.fw.util.FlemBaseArquivoPropriedades;

public class UrlsBDsDesenvolvimento implements UrlsBDs {

	/** The databases' password, from the setting bd.senha. */
	private static final String SENHA = FlemBaseArquivoPropriedades.valor(FlemBaseArquivoPropriedades.BD_SENHA);

	@Override
	public String BD_DBGEM_OBVIUS() {
		// jTDS URL with a server and no port, so the driver's default 1433 applies, followed by
		// property=value pairs after semicolons. SENHA is appended unescaped, so a semicolon
		// inside the password would end the Password property early.
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=BDGem;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BASEOI_SYSDBA() {
		// Firebird URL made of host/port and a file path. It carries no user or password, so
		// credentials must be supplied another way, and it matches the production value exactly.
		return "jdbc:firebirdsql:10.33.0.164/3050:c:/oi/aplicativo/cta_fb.gdb";
	}

	@Override
	public String BD_BDAA_CONTROL() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=BDAA;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BDCOLABORADOR_FLEM() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=BDColaborador;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BDCONTROLEPROCESSO_FLEM() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=BDControleProcesso;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BDPAINELFLEM() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=BDPainelFlem;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BDEQUIPINFO_FLEM() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=BDEquipinfo;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BDFLEMHELP_HELP() {
		// Unlike the other jTDS URLs here, this one names an instance, desenv, and the database
		// DBFlemHelp; the production class uses BDFlemHelp with no instance.
		return "jdbc:jtds:sqlserver://dbdev.example;instance=desenv;" + "DatabaseName=DBFlemHelp;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BDFLEMNET_FLEM() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=BDFLEMNET;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BDERPSERV_FLEM() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=BDERPSERVICE;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_SAP() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=bd_sap;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_CEV() {
		// Uses the property name database rather than DatabaseName; methods in this class mix
		// database, DatabaseName and databaseName.
		return "jdbc:jtds:sqlserver://dbdev.example;" + "database=BD_CEV;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_CHRBI_CRISYS() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=CHRBI;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_CMS_CMS() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=BD_CMS;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_CMS_FLEM() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "database=BDIntranet;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_SAV() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "databaseName=BDSAV;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_SIGCAP() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=bd_sigcap;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_SAEB_GESTAO() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "databaseName=SAEB_Gestao;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_BDPJB_FLEM() {
		return "jdbc:jtds:sqlserver://dbdev.example;" + "database=BDPJB;" + "User=db_user;" + "Password=" + SENHA;
	}

	@Override
	public String BD_TELEFONIA_FLEM()  {
		// From here through BD_FLEMMAP_FLEM the URLs point at the dbaux.example server instead of
		// dbdev.example.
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
		// Production returns a different database, AssistenteInforme, for this method.
		return "jdbc:jtds:sqlserver://dbdev.example;" + "DatabaseName=BDFlemIntranet;" + "User=db_user;" + "Password=" + SENHA;
	}
	
	@Override
	public String BD_DOMINIO_SYBASE() {
		// SQL Anywhere URL, not jTDS: host, database, uid and pwd are that driver's own keys,
		// matching the driver class that SybaseGenericoDAO loads.
		return "jdbc:sqlanywhere:host=dbprod.example;" + "database=Contabil;" + "uid=db_user;" + "pwd=" + SENHA;
	}
	
	@Override
	public String BD_FREQUENCIA() {
		return "jdbc:jtds:sqlserver://dbprod.example;" + "DatabaseName=BD_FREQUENCIA;" + "User=db_user;" + "Password=" + SENHA;
	}
}
