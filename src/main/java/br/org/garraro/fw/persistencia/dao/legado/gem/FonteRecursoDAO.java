/*
 * Reads funding-source rows from the obvius schema over JDBC and turns them into FonteRecurso
 * objects, returned as a list, a map or a single object. Each method opens its own connection from
 * urlsBDs, runs one prepared query, and closes result set, statement and connection in finally, so
 * calls share no state. obterFonteRecurso and obterTipoCGPouTES catch SQLException and return a
 * default; the other methods let it reach the caller. Old codes are cut from the description text
 * up to its first hyphen.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.FonteRecurso;
import br.org.garraro.fw.service.IFonteRecurso;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FonteRecursoDAO extends GenericoDAO {

	/**
	 * Returns every FR01 entry of cobed whose status is NULL or '0', in ascending id order. On
	 * SQLException the trace is printed and the rows read so far are returned, so an empty list
	 * can mean either no rows or a failed query.
	 */
	public Collection<IFonteRecurso> obterFonteRecurso() {
		Collection<IFonteRecurso> lista = new ArrayList<IFonteRecurso>();
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			// The shrt column joins id, ' - ' and description in the database, and DISTINCT drops
			// rows repeated over the three output columns.
			stmt = con.prepareStatement("SELECT distinct cobed_id AS id, cobed_dsc AS dsc, cobed_id + ' - ' + cobed_dsc AS shrt FROM obvius.cobed WHERE cobed_gr = 'FR01' AND (cobed_st IS NULL OR cobed_st = '0') ORDER BY cobed_id ASC");
			result = stmt.executeQuery();

			while (result.next()) {
				FonteRecurso fonte = new FonteRecurso();

				fonte.setCodigo(result.getString("id").trim());
				// The old code is the trimmed text before the first hyphen: for "0123 - Tesouro",
				// indexOf gives 5 and the result is "0123". A description with no hyphen makes
				// indexOf return -1, so substring throws StringIndexOutOfBoundsException; only
				// SQLException is caught, so that exception leaves the method after finally has
				// run.
				fonte.setCodigoAntigo(result.getString("dsc").substring(0, result.getString("dsc").indexOf("-")).trim());
				fonte.setDescricao(result.getString("dsc"));
				fonte.setDescricaoCurta(result.getString("shrt"));

				lista.add(fonte);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(result, stmt, con);
		}

		return lista;

	}

	public String obterTipoCGPouTES(String codigo) {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		// Starts as "TES". Any cordfa row under 'FCC1' whose target equals codigo turns it into
		// "CGP", and extra rows just repeat that assignment. A failed query also yields "TES",
		// because the exception is printed and swallowed.
		String retorno = "TES";
		try {

			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			stmt = con.prepareStatement("SELECT * FROM obvius.cordfa WHERE cordfa_id = 'FCC1' AND cordfa_trg = ?");
			stmt.setString(1, codigo);
			result = stmt.executeQuery();

			while (result.next()) {
				retorno = "CGP";
			}

		} catch (SQLException ex) {
			ex.printStackTrace();

		} finally {
			close(result, stmt, con);
		}

		return retorno;

	}

	/**
	 * Unlike the cobed-based methods, this one reads ER05 rows from strel and keys the map by id,
	 * so a later row with the same id replaces an earlier one. SQLException and close failures
	 * propagate to the caller.
	 */
	@Deprecated
	public Map<String, IFonteRecurso> obterFonteRecursoPorCodigo_removerEsteMetodo_UsadoApenasNoTest(String codigo) throws SQLException {
		Map<String, IFonteRecurso> fontes = new HashMap<String, IFonteRecurso>();
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		StringBuffer sql = new StringBuffer();

		sql.append("SELECT strel_id AS id, strel_dsc AS dsc, strel_shrt_dsc AS shrt FROM obvius.strel WHERE strel_str = 'ER05'");

		sql.append("AND strel_id LIKE ? order by strel_id ASC");

		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			stmt = con.prepareStatement(sql.toString());

			// A null or empty codigo becomes "%" and matches every row. Otherwise codigo plus "%"
			// gives a prefix match, so "01" matches "0123".
			stmt.setString(1, (codigo != null && !codigo.isEmpty() ? codigo + "%" : "%"));
			result = stmt.executeQuery();

			while (result.next()) {
				FonteRecurso fonte = new FonteRecurso();
				fonte.setCodigo(result.getString("id").trim());
				fonte.setCodigoAntigo(result.getString("dsc").substring(0, result.getString("dsc").indexOf("-")).trim());
				fonte.setDescricao(result.getString("dsc"));
				fonte.setDescricaoCurta(result.getString("shrt"));
				fontes.put(fonte.getCodigo(), fonte);
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (con != null) {
				con.close();
			}
		}
		return fontes;
	}

	/**
	 * Matches FR01 rows whose id, or the first nine characters of whose description, start with
	 * codigo, and keys them by id. Only status 0 is accepted here, so rows with a NULL status,
	 * which obterFonteRecurso returns, are left out. The short description holds the full
	 * description, because cobed_dsc is selected twice.
	 */
	public Map<String, IFonteRecurso> obterFonteRecursoPorCodigo(String codigo) throws SQLException {
		Map<String, IFonteRecurso> fontes = new HashMap<String, IFonteRecurso>();
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		StringBuffer sql = new StringBuffer();

		sql.append("SELECT cobed_id AS id, cobed_dsc AS dsc, cobed_dsc AS shrt FROM obvius.cobed WHERE cobed_gr = 'FR01' AND (cobed_id LIKE ? OR SUBSTRING(cobed_dsc, 1, 9) LIKE ? ) AND cobed_st = 0 order by cobed_id ASC");

		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			stmt = con.prepareStatement(sql.toString());

			// Both placeholders get the same pattern, so one prefix is tried against the id and
			// against the start of the description.
			stmt.setString(1, (codigo != null && !codigo.isEmpty() ? codigo + "%" : "%"));
			stmt.setString(2, (codigo != null && !codigo.isEmpty() ? codigo + "%" : "%"));
			result = stmt.executeQuery();

			while (result.next()) {
				FonteRecurso fonte = new FonteRecurso();
				fonte.setCodigo(result.getString("id").trim());
				fonte.setCodigoAntigo(result.getString("dsc").substring(0, result.getString("dsc").indexOf("-")).trim());
				fonte.setDescricao(result.getString("dsc"));
				fonte.setDescricaoCurta(result.getString("shrt"));
				fontes.put(fonte.getCodigo(), fonte);
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (con != null) {
				con.close();
			}
		}
		return fontes;
	}


	/**
	 * Busca as fontes cujo código ou início da descrição começa com o código informado.
	 *
	 * @param codigo
	 * @return um mapa de fontes indexado pelo código antigo.
	 * @throws SQLException
	 */
	public Map<String, IFonteRecurso> obterFonteRecursoPorCodigoAntigo(String codigo) throws SQLException {
		// Runs the same query as obterFonteRecursoPorCodigo; only the map key differs. Rows that
		// share an old code collapse into one entry. Rows arrive in ascending id order and put
		// overwrites, so the row with the highest id wins.
		Map<String, IFonteRecurso> fontes = new HashMap<String, IFonteRecurso>();
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		StringBuffer sql = new StringBuffer();

		sql.append("SELECT cobed_id AS id, cobed_dsc AS dsc, cobed_dsc AS shrt FROM obvius.cobed WHERE cobed_gr = 'FR01' AND (cobed_id LIKE ? OR SUBSTRING(cobed_dsc, 1, 9) LIKE ? ) AND cobed_st = 0 order by cobed_id ASC");

		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			stmt = con.prepareStatement(sql.toString());

			stmt.setString(1, (codigo != null && !codigo.isEmpty() ? codigo + "%" : "%"));
			stmt.setString(2, (codigo != null && !codigo.isEmpty() ? codigo + "%" : "%"));
			result = stmt.executeQuery();

			while (result.next()) {
				FonteRecurso fonte = new FonteRecurso();
				fonte.setCodigo(result.getString("id").trim());
				fonte.setCodigoAntigo(result.getString("dsc").substring(0, result.getString("dsc").indexOf("-")).trim());
				fonte.setDescricao(result.getString("dsc"));
				fonte.setDescricaoCurta(result.getString("shrt"));
				fontes.put(fonte.getCodigoAntigo(), fonte);
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (con != null) {
				con.close();
			}
		}
		return fontes;
	}


	/**
	 * Busca a fonte pelo código novo. Se houver mais de um resultado, prevalece o último.
	 *
	 * @param codigo
	 * @return a fonte encontrada, ou uma fonte vazia.
	 * @throws SQLException
	 */
	public IFonteRecurso obterFonteRecursoPorCodigoNovo(String codigo) throws SQLException {
		// One DTO is created up front and each row overwrites its fields, so with no rows it comes
		// back with nothing set.
		FonteRecurso fonte = new FonteRecurso();
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		StringBuffer sql = new StringBuffer();

		sql.append("SELECT cobed_id AS id, cobed_dsc AS dsc, cobed_dsc AS shrt FROM obvius.cobed WHERE cobed_gr = 'FR01' AND cobed_id LIKE ? AND cobed_st = 0 order by cobed_id ASC");

		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			stmt = con.prepareStatement(sql.toString());

			// codigo is bound as given, with no "%" added, so LIKE matches more than the exact
			// code only if the caller puts wildcards in codigo.
			stmt.setString(1, codigo);
			result = stmt.executeQuery();

			while (result.next()) {
				fonte.setCodigo(result.getString("id").trim());
				fonte.setCodigoAntigo(result.getString("dsc").substring(0, result.getString("dsc").indexOf("-")).trim());
				fonte.setDescricao(result.getString("dsc"));
				fonte.setDescricaoCurta(result.getString("shrt"));
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (con != null) {
				con.close();
			}
		}
		return fonte;
	}
}
