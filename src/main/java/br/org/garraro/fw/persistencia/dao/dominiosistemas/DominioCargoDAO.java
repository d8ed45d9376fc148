/*
 * Loads job positions (cargos) and salary levels for company code 1 from the Sybase bethadba
 * tables. The bulk methods return HashMaps keyed by id, and the by-id methods return one object or
 * null. Each call opens and closes its own connection. Exceptions are printed and not thrown, so a
 * failure also ends in null or a partly filled map.
 */
package br.org.garraro.fw.persistencia.dao.dominiosistemas;

import br.org.garraro.fw.persistencia.dao.ICargoDAO;
import br.org.garraro.fw.persistencia.dao.base.SybaseGenericoDAO;
import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.Nivel;
import br.org.garraro.fw.service.ICargo;
import br.org.garraro.fw.service.INivel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

public class DominioCargoDAO extends SybaseGenericoDAO implements ICargoDAO {

	@Override
	public Map<Integer, ICargo> obterTodos() {
		Map<Integer, ICargo> cargos = new HashMap<Integer, ICargo>();
		ResultSet result = null;
		
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			 con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
			 
			 // Only rows with situacao = 1 are loaded; if two rows share an i_cargos, the later
			 // one read replaces the earlier one in the map.
			 stmt = con.prepareStatement("SELECT i_cargos,nome FROM [bethadba].[focargos] WHERE codi_emp = 1 AND situacao = 1");
			 
			 result = stmt.executeQuery();
			 
			 while(result.next()) {
				Cargo c = montarCargo(result);
				cargos.put(c.getId(), c);
			}
		} catch(Exception ex) {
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
		try {
			 con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
			 
			 stmt = con.prepareStatement("SELECT i_cargos,nome FROM [bethadba].[focargos] WHERE codi_emp = 1 AND situacao = 1 AND i_cargos = ?");

			 stmt.setInt(1, cargoId);
			 
			 result = stmt.executeQuery();
			 
			 // Returning inside try still runs finally, so resources are closed before the Cargo
			 // reaches the caller; when no active row matches, null is returned.
			 if (result.next()) {
				 return  montarCargo(result);
			 }
			 
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			close(result, stmt, con);
		}
		return null;
	}
	
	@Override
	public Map<Integer, INivel> obterTodosNiveis() {
		Map<Integer,INivel> niveis = new HashMap<Integer, INivel>();
		ResultSet result = null;
		
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			 con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
			 // The LEFT JOIN keeps classification rows that have no matching foniveis name, and
			 // nome is null for those rows.
			 stmt = con.prepareStatement("SELECT cn.i_niveis, "+
					 "cn.i_clasniveis nivel, "+
					 "cn.i_refeniveis referencia, "+
					 "cn.valor salario, "+
					 "n.nome FROM [bethadba].[foclasniveis] cn  "+
					 "LEFT JOIN [bethadba].[foniveis] n "+
					 "ON n.i_niveis = cn.i_niveis "+
					 "AND n.codi_emp = 1 "+
					 "WHERE cn.codi_emp = 1"
					);
			
			 result = stmt.executeQuery();
				
			while(result.next()) {
				Nivel n = montarNivel(result);
				// The key is only i_niveis, while a row is set by level, class and reference
				// together, so each level number ends up mapped to the last of its rows that the
				// query returned.
				niveis.put(n.getiNivel(), n);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			close(result, stmt, con);
		}
		return niveis;
	}
	
	@Override
	public INivel obterNivelById(Integer iNivel, Integer classe, Integer referencia)  {
		ResultSet result = null;
		
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			 con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
			 stmt = con.prepareStatement("SELECT cn.i_niveis, "+
					 "cn.i_clasniveis nivel, "+
					 "cn.i_refeniveis referencia, "+
					 "cn.valor salario, "+
					 "n.nome FROM [bethadba].[foclasniveis] cn  "+
					 "LEFT JOIN [bethadba].[foniveis] n "+
					 "ON n.i_niveis = cn.i_niveis "+
					 "AND n.codi_emp = 1 "+
					 "WHERE cn.codi_emp = 1 AND cn.i_niveis = ? AND "+
					 "cn.i_clasniveis = ? AND cn.i_refeniveis = ?"
					);
			 
			 // All three arguments are unboxed here; a null one raises an exception that is
			 // printed, and the method then returns null.
			 stmt.setInt(1, iNivel);
			 stmt.setInt(2, classe);
			 stmt.setInt(3, referencia);
			
			 result = stmt.executeQuery();
				
			 if(result.next()) {
				return montarNivel(result);
			 }
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			close(result, stmt, con);
		}
		return null;

	}
	
	private Cargo montarCargo(ResultSet result) throws Exception {
		Cargo c = new Cargo();
		c.setId(result.getInt("i_cargos"));
		c.setNome(result.getString("nome"));
		
		return c;
	}
	
	/**
	 * Maps the aliases back to fields: nivel becomes the class and referencia the reference. Under
	 * JDBC, a SQL NULL salario or number column reads as 0.
	 */
	private Nivel montarNivel(ResultSet result) throws Exception {
		Nivel n = new Nivel();
		
		n.setiNivel(result.getInt("i_niveis"));
		n.setNome(result.getString("nome"));
		n.setSalario(result.getDouble("salario"));
		n.setClasse(result.getInt("nivel"));
		n.setReferencia(result.getInt("referencia"));
		
		return n;
	}
}
