package br.org.garraro.stubs.bd;

import br.org.garraro.fw.persistencia.dao.base.UrlsBDs;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in, tests and example only: points every database of UrlsBDs at an in-memory H2
 * database named as the real one, in SQL Server mode, through DriverTsqlH2. The first use of a
 * database in a JVM creates its schemas and runs sql/&lt;database&gt;.sql (stubs/sql/) when the
 * database has no table yet. BDGem and BDPainelFlem query each other, so they share one database.
 */
public class UrlsBDsH2 implements UrlsBDs {

	private static final String OPCOES = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE"
			+ ";DB_CLOSE_DELAY=-1;INIT=CREATE SCHEMA IF NOT EXISTS dbo\\;CREATE SCHEMA IF NOT EXISTS bethadba\\;SET SCHEMA dbo";

	/**
	 * Text compared without case, as the SQL Server and SQL Anywhere databases do by their default
	 * collation; the Firebird database cta_fb compares with case.
	 */
	private static final String SEM_CAIXA = ";IGNORECASE=TRUE";

	private static final Set<String> PRONTOS = new HashSet<>();

	/** Where the database lives, in H2's URL form ("mem:BDAA"). */
	protected String local(String banco) {
		return "mem:" + banco;
	}

	/** The URL of the database, created and filled with its schema on first use. */
	public String url(String banco) {
		String url = DriverTsqlH2.PREFIXO + local(banco) + ("cta_fb".equals(banco) ? "" : SEM_CAIXA) + OPCOES;
		synchronized (PRONTOS) {
			if (PRONTOS.add(url)) {
				try (Connection con = DriverManager.getConnection(url); Statement st = con.createStatement()) {
					if (semTabelas(st)) {
						criarTabelas(st, banco);
					}
				} catch (SQLException e) {
					PRONTOS.remove(url);
					throw new IllegalStateException("Banco " + banco + " do stand-in: " + e.getMessage(), e);
				}
			}
		}
		return url;
	}

	/** Drops every row and table of the database and creates its tables again (tests). */
	public void recriar(String banco) throws SQLException {
		try (Connection con = DriverManager.getConnection(url(banco)); Statement st = con.createStatement()) {
			st.execute("DROP ALL OBJECTS");
			st.execute("CREATE SCHEMA IF NOT EXISTS dbo");
			st.execute("CREATE SCHEMA IF NOT EXISTS bethadba");
			st.execute("SET SCHEMA dbo");
			criarTabelas(st, banco);
		}
	}

	private static boolean semTabelas(Statement st) throws SQLException {
		try (ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES "
				+ "WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA'")) {
			rs.next();
			return rs.getInt(1) == 0;
		}
	}

	private static void criarTabelas(Statement st, String banco) throws SQLException {
		if (UrlsBDsH2.class.getClassLoader().getResource("sql/" + banco + ".sql") != null) {
			st.execute("RUNSCRIPT FROM 'classpath:/sql/" + banco + ".sql'");
		}
	}

	@Override
	public String BD_DBGEM_OBVIUS() {
		return url("BDGem");
	}

	@Override
	public String BD_BASEOI_SYSDBA() {
		return url("cta_fb");
	}

	@Override
	public String BD_BDAA_CONTROL() {
		return url("BDAA");
	}

	@Override
	public String BD_BDCOLABORADOR_FLEM() {
		return url("BDColaborador");
	}

	@Override
	public String BD_BDCONTROLEPROCESSO_FLEM() {
		return url("BDControleProcesso");
	}

	@Override
	public String BD_BDPAINELFLEM() {
		return url("BDGem");
	}

	@Override
	public String BD_BDEQUIPINFO_FLEM() {
		return url("BDEquipinfo");
	}

	@Override
	public String BD_BDFLEMHELP_HELP() {
		return url("BDFlemHelp");
	}

	@Override
	public String BD_BDFLEMNET_FLEM() {
		return url("BDFLEMNET");
	}

	@Override
	public String BD_BDERPSERV_FLEM() {
		return url("BDERPSERVICE");
	}

	@Override
	public String BD_SAP() {
		return url("bd_sap");
	}

	@Override
	public String BD_CEV() {
		return url("BD_CEV");
	}

	@Override
	public String BD_CHRBI_CRISYS() {
		return url("CHRBI");
	}

	@Override
	public String BD_CMS_CMS() {
		return url("BD_CMS");
	}

	@Override
	public String BD_CMS_FLEM() {
		return url("BDIntranet");
	}

	@Override
	public String BD_SAV() {
		return url("BDSAV");
	}

	@Override
	public String BD_SIGCAP() {
		return url("bd_sigcap");
	}

	@Override
	public String BD_SAEB_GESTAO() {
		return url("SAEB_Gestao");
	}

	@Override
	public String BD_BDPJB_FLEM() {
		return url("BDPJB");
	}

	@Override
	public String BD_TELEFONIA_FLEM() {
		return url("BDTelefonia");
	}

	@Override
	public String BD_GED_FLEM() {
		return url("BDGED");
	}

	@Override
	public String BD_CONTRATO_TEMP() {
		return url("BDCONTRATO_TEMP");
	}

	@Override
	public String BD_SGP_FLEM() {
		return url("SGP");
	}

	@Override
	public String BD_FLEMMAP_FLEM() {
		return url("tempFlemMap");
	}

	@Override
	public String BD_FLEMINTRANET_FLEM() {
		return url("AssistenteInforme");
	}

	@Override
	public String BD_DOMINIO_SYBASE() {
		return url("Contabil");
	}

	@Override
	public String BD_FREQUENCIA() {
		return url("BD_FREQUENCIA");
	}
}
