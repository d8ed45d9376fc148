/*
 * Base for the DAOs. The constructor registers the jTDS JDBC driver and builds a UrlsBDs object
 * from a class name read from the properties file. The close helpers release a ResultSet, a
 * Statement and a Connection in that order, and ignore nulls.
 */
package br.org.garraro.fw.persistencia.dao.base;

import br.org.garraro.fw.util.FlemBaseArquivoPropriedades;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Base class of the DAOs: loads the jTDS driver and takes the UrlsBDs implementation named by the
 * key {@value #URLS_BDS_IMPLEMENTACAO} of flembase.properties.
 */
public class GenericoDAO {

	public static final String URLS_BDS_IMPLEMENTACAO = "urlsbds.implementacao";

	protected UrlsBDs urlsBDs;

	public GenericoDAO() {
		try {
			// Loading the class lets the driver register itself with DriverManager. If it is
			// missing, only a stack trace is printed and construction goes on.
			Class.forName("net.sourceforge.jtds.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			// The name of UrlsBDsProducao is passed as the second argument of obterChave.
			String implementacao = FlemBaseArquivoPropriedades.getInstancia().obterChave(URLS_BDS_IMPLEMENTACAO,
					UrlsBDsProducao.class.getName());
			// The named class needs a public no-argument constructor and must implement UrlsBDs.
			// Each DAO instance gets its own UrlsBDs object.
			urlsBDs = (UrlsBDs) Class.forName(implementacao).newInstance();
		} catch (Exception e) {
			// A missing class, a failed instantiation or a wrong type all end here, so the DAO
			// cannot be built.
			throw new IllegalStateException("Implementação de UrlsBDs inválida em flembase.properties", e);
		}
	}

	protected void close(ResultSet rs, Statement stmt, Connection con) {
		// The ResultSet and Statement go first and the Connection last.
		close(rs, stmt);
		close(con);
	}

	protected void close(Statement stmt, Connection con) {
		// Passing null skips the ResultSet step.
		close(null, stmt);
		close(con);
	}

	protected void close(ResultSet rs, Statement stmt) {
		// Each resource is closed in its own try, so one failure does not stop the others from
		// closing.
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void close(Connection con) {
		try {
			if (con != null) {
				con.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
