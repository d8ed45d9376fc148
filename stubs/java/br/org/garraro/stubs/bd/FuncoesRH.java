package br.org.garraro.stubs.bd;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in, tests and example only: stands in for the Dominio (SQL Anywhere) function
 * DSDBA.FG_FO_GET_SALARIO_CONTRATUAL_CALCULO that DominioContraChequeDAO calls; the H2 alias is
 * created in stubs/sql/Contabil.sql. The stand-in gives the employee's salary column of foempregados.
 */
public final class FuncoesRH {

	private FuncoesRH() {
	}

	public static BigDecimal salarioContratualCalculo(Connection con, Integer codiEmp, Integer empregado, Integer calculo)
			throws SQLException {
		try (PreparedStatement stmt = con.prepareStatement(
				"SELECT salario FROM bethadba.foempregados WHERE codi_emp = ? AND i_empregados = ?")) {
			stmt.setObject(1, codiEmp);
			stmt.setObject(2, empregado);
			try (ResultSet rs = stmt.executeQuery()) {
				return rs.next() ? rs.getBigDecimal(1) : null;
			}
		}
	}
}
