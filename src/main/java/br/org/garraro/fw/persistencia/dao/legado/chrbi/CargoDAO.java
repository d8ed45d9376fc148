/*
 * Loads job positions from the database whose URL comes from urlsBDs.BD_CHRBI_CRISYS and returns
 * them as Cargo or Nivel objects, keyed or looked up by position code. Each query method opens its
 * own connection through DriverManager, runs one query joining TB_CARGO with FN_FUNCIONARIO,
 * prints any Exception and closes resources in finally. obterTodos builds its map from the list of
 * obterTodosCargos. The by-id lookups return a freshly built, unfilled object when no row matches
 * or the query fails.
 */
package br.org.garraro.fw.persistencia.dao.legado.chrbi;

import br.org.garraro.fw.persistencia.dao.ICargoDAO;
import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.Nivel;
import br.org.garraro.fw.service.ICargo;
import br.org.garraro.fw.service.INivel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CargoDAO extends GenericoDAO implements ICargoDAO {

	@Override
	public Map<Integer, ICargo> obterTodos() {
		
		Map<Integer, ICargo> mapCargos = new HashMap<Integer, ICargo>();
		
		List<Cargo> cargos = obterTodosCargos();
		
		// Keying by id folds repeated codes from the list into one entry, the last one listed.
		for (Cargo cargo : cargos) {
			
			mapCargos.put(cargo.getId(), cargo );
			
		}
		
		return mapCargos;
	}
	
	public List obterTodosCargos() {

		List<Cargo> cargos = new ArrayList<Cargo>();
		
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;

		try {

			con = DriverManager.getConnection( urlsBDs.BD_CHRBI_CRISYS() );

			// DISTINCT applies to the whole selected row despite the parentheses, so a position
			// held by employees with different salaries appears once per salary. Only positions
			// flagged 'S' are read, ordered by name.
			stmt = con.prepareStatement("SELECT DISTINCT(C.CD_CARGO) AS codigo, C.DE_CARGO AS nome, F.vl_salario_cargo AS salario " +
										"FROM TB_CARGO C JOIN FN_FUNCIONARIO F ON C.CD_CARGO = F.CD_CARGO "	+
					                    "WHERE C.CD_SIT_REG_A1 = 'S' ORDER BY C.DE_CARGO");

			result = stmt.executeQuery();

			while (result.next()) {

				Cargo c = new Cargo();

				c.setId(result.getInt("codigo"));
				c.setNome(result.getString("nome"));

				cargos.add(c);

			}

		} catch (Exception ex) {
			
			ex.printStackTrace();
			
		} finally {
			
			close(result, stmt, con);
			
		}

		return cargos;
	}

	@Override
	public Cargo obterCargoById(Integer cargoId) {

		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		Cargo c = new Cargo();

		try {

			con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());

			stmt = con.prepareStatement("SELECT C.CD_CARGO AS codigo, C.DE_CARGO AS nome, F.vl_salario_cargo AS salario " +
					                    "FROM TB_CARGO C JOIN FN_FUNCIONARIO F ON C.CD_CARGO = F.CD_CARGO "  +
							            "WHERE C.CD_CARGO = ?");
			stmt.setInt(1, cargoId);

			result = stmt.executeQuery();

			// The join yields one row per employee holding the position; only the first is used.
			// No situation filter applies here, unlike the list queries.
			if (result.next()) {

				c.setId(result.getInt("codigo"));
				c.setNome(result.getString("nome"));

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(result, stmt, con);
		}

		return c;
	}

	@Override
	public Map<Integer, INivel> obterTodosNiveis() {
		
		Map<Integer, INivel> niveis = new HashMap<Integer, INivel>();

		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;

		try {

			con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());

			stmt = con.prepareStatement("SELECT DISTINCT(C.CD_CARGO) AS codigo, C.DE_CARGO AS nome, F.vl_salario_cargo AS salario " +
										"FROM TB_CARGO C JOIN FN_FUNCIONARIO F ON C.CD_CARGO = F.CD_CARGO "	+
										"WHERE C.CD_SIT_REG_A1 = 'S' ORDER BY C.DE_CARGO");
			result = stmt.executeQuery();

			while (result.next()) {

				Nivel n = new Nivel();

				n.setiNivel(result.getInt("codigo"));
				n.setNome(result.getString("nome"));
				n.setSalario(result.getDouble("salario"));
				
				// A code repeated for different salaries overwrites earlier entries, and since
				// rows are ordered only by name, which salary remains is up to the database.
				niveis.put(n.getiNivel(), n );

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(result, stmt, con);
		}
		return niveis;
	}

	@Override
	public Nivel obterNivelById(Integer cargoId, Integer nivel,
			Integer referencia) {

		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		Nivel n = new Nivel();

		try {

			con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());

			stmt = con.prepareStatement("SELECT C.CD_CARGO AS codigo, C.DE_CARGO AS nome, F.vl_salario_cargo AS salario " +
					                    "FROM TB_CARGO C JOIN FN_FUNCIONARIO F ON C.CD_CARGO = F.CD_CARGO " +
							            "WHERE C.CD_CARGO = ?");
			stmt.setInt(1, cargoId);

			result = stmt.executeQuery();

			// Without ORDER BY, which employee row comes first, and so which salary is returned,
			// is up to the database.
			if (result.next()) {

				n.setiNivel(result.getInt("codigo"));
				n.setNome(result.getString("nome"));
				n.setSalario(result.getDouble("salario"));

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(result, stmt, con);
		}

		return n;
	}
	
}
