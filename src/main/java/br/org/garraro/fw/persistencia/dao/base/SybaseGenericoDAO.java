/*
 * Loads the SQL Anywhere JDBC driver on construction; a load failure is only printed.
 */
package br.org.garraro.fw.persistencia.dao.base;

public class SybaseGenericoDAO extends GenericoDAO{

	public SybaseGenericoDAO() {
		try {
			Class.forName("sybase.jdbc4.sqlanywhere.IDriver");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
