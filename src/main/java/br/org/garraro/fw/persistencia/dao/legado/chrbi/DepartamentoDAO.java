/*
 * Reads department records from the database reached through BD_CHRBI_CRISYS and turns each row
 * into a Departamento holding a trimmed code, name and parent code. Every method opens its own
 * JDBC connection, runs one fixed query, copies the rows, and hands the result set, statement and
 * connection to the inherited close in a finally block, so no state is shared between calls. The
 * list and map methods run the same joined query over lotação, structure and employee tables. They
 * differ only in whether they require an employee with CD_SIT_FUN = 1 and in how they collect
 * results. The lookup by code reads the structure table alone.
 */
package br.org.garraro.fw.persistencia.dao.legado.chrbi;

import br.org.garraro.fw.persistencia.dao.IDepartamentoDAO;
import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Departamento;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartamentoDAO extends GenericoDAO implements IDepartamentoDAO {

	/**
	 * Returns departments that have at least one employee with CD_SIT_FUN = 1 and a non-empty
	 * parent code, in NM_CCONTABIL order as sorted by the database.
	 */
	@Override
	public List<Departamento> obterDepartamentos() {
		List<Departamento> departamentos = new ArrayList<Departamento>();
		ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            // A new connection is opened on every call; if no driver accepts this URL,
            // getConnection throws and the catch below rethrows it.
            con = DriverManager.getConnection(this.urlsBDs.BD_CHRBI_CRISYS());        
            // Grouping includes F.CD_SIT_FUN so the HAVING clause can test it. For a department
            // whose employees are in situations 1 and 2, the grouping yields two groups and only
            // the situation-1 group passes, so the department is returned once.
            String sql = "SELECT DISTINCT " +
             " E.CD_LOTACAO AS CODIGO, E.NM_CCONTABIL AS NOME, E.CD_IDENT_ELEM_PAI AS PAI  FROM FN_LOTACAO_01 L " +
             " INNER JOIN TB_ESTRUTURA E ON L.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO AND L.CD_EMPRESA = E.CD_EMPRESA  " +
             " AND L.CD_ESTRUTURA = E.CD_ESTRUTURA  " +
             " INNER JOIN FN_FUNCIONARIO F ON L.CD_PRONTUARIO = F.CD_PRONTUARIO AND L.CD_GRUPO_EMP = F.CD_GRUPO_EMP  " +             
             " AND L.CD_EMPRESA = F.CD_EMPRESA " +
             " GROUP BY E.CD_LOTACAO, E.NM_CCONTABIL, E.CD_IDENT_ELEM_PAI, F.CD_SIT_FUN HAVING ( E.CD_IDENT_ELEM_PAI <> '' ) AND " +
             "        ( F.CD_SIT_FUN = 1 ) ORDER BY E.NM_CCONTABIL ";
            stmt = con.prepareStatement(sql);
            result = stmt.executeQuery();
            while(result.next()) {
            	Departamento d = new Departamento();
            	// A null CODIGO, NOME or PAI throws on trim, and the caller gets the error.
            	d.setCodigoHR(result.getString("CODIGO").trim());
            	d.setNome(result.getString("NOME").trim());
            	d.setCodigoPai(result.getString("PAI").trim());
            	departamentos.add(d);
            }
        } catch(Exception ex) {
        	// Any failure, from connecting to reading a null column, is printed and rethrown
        	// unchecked, so callers never receive a partial list.
        	ex.printStackTrace();
        	throw new RuntimeException(ex);
        } finally {
        	// Runs on success and failure alike; result and stmt are still null here when the
        	// connection or prepare step failed.
        	close(result, stmt, con);
        }
		return departamentos;
	}
	/**
	 * Same as obterDepartamentos but without the employee-situation test, so it includes any
	 * department linked through FN_LOTACAO_01 to at least one matching FN_FUNCIONARIO row.
	 */
	@Override
	public List<Departamento> obterTodosDepartamentos() {
		List<Departamento> departamentos = new ArrayList<Departamento>();
		ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(this.urlsBDs.BD_CHRBI_CRISYS());        
            // Without the CD_SIT_FUN condition the grouping still splits rows per situation.
            // DISTINCT is what keeps a department with employees in three situations from
            // appearing three times.
            String sql = "SELECT DISTINCT " +
             " E.CD_LOTACAO AS CODIGO, E.NM_CCONTABIL AS NOME, E.CD_IDENT_ELEM_PAI AS PAI  FROM FN_LOTACAO_01 L " +
             " INNER JOIN TB_ESTRUTURA E ON L.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO AND L.CD_EMPRESA = E.CD_EMPRESA  " +
             " AND L.CD_ESTRUTURA = E.CD_ESTRUTURA  " +
             " INNER JOIN FN_FUNCIONARIO F ON L.CD_PRONTUARIO = F.CD_PRONTUARIO AND L.CD_GRUPO_EMP = F.CD_GRUPO_EMP  " +             
             " AND L.CD_EMPRESA = F.CD_EMPRESA " +
             " GROUP BY E.CD_LOTACAO, E.NM_CCONTABIL, E.CD_IDENT_ELEM_PAI, F.CD_SIT_FUN HAVING ( E.CD_IDENT_ELEM_PAI <> '' ) ORDER BY E.NM_CCONTABIL ";             
            stmt = con.prepareStatement(sql);
            result = stmt.executeQuery();
            while(result.next()) {
            	Departamento d = new Departamento();
            	d.setCodigoHR(result.getString("CODIGO").trim());
            	d.setNome(result.getString("NOME").trim());
            	d.setCodigoPai(result.getString("PAI").trim());
            	departamentos.add(d);
            }
        } catch(Exception ex) {
        	ex.printStackTrace();
        	throw new RuntimeException(ex);
        } finally {
        	close(result, stmt, con);
        }
		return departamentos;		
	}
	/**
	 * Same rows as obterDepartamentos, keyed by trimmed name; the HashMap does not keep the ORDER
	 * BY order.
	 */
	@Override
	public Map<String, Departamento> obterDepartamentosMap() {
		Map<String, Departamento> departamentos = new HashMap<String, Departamento>();
		ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(this.urlsBDs.BD_CHRBI_CRISYS());        
            String sql = "SELECT DISTINCT " +
             " E.CD_LOTACAO AS CODIGO, E.NM_CCONTABIL AS NOME, E.CD_IDENT_ELEM_PAI AS PAI  FROM FN_LOTACAO_01 L " +
             " INNER JOIN TB_ESTRUTURA E ON L.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO AND L.CD_EMPRESA = E.CD_EMPRESA  " +
             " AND L.CD_ESTRUTURA = E.CD_ESTRUTURA  " +
             " INNER JOIN FN_FUNCIONARIO F ON L.CD_PRONTUARIO = F.CD_PRONTUARIO AND L.CD_GRUPO_EMP = F.CD_GRUPO_EMP  " +             
             " AND L.CD_EMPRESA = F.CD_EMPRESA " +
             " GROUP BY E.CD_LOTACAO, E.NM_CCONTABIL, E.CD_IDENT_ELEM_PAI, F.CD_SIT_FUN HAVING ( E.CD_IDENT_ELEM_PAI <> '' ) AND " +
             "        ( F.CD_SIT_FUN = 1 ) ORDER BY E.NM_CCONTABIL ";
            stmt = con.prepareStatement(sql);
            result = stmt.executeQuery();
            while(result.next()) {
            	Departamento d = new Departamento();
            	d.setCodigoHR(result.getString("CODIGO").trim());
            	d.setNome(result.getString("NOME").trim());
            	d.setCodigoPai(result.getString("PAI").trim());
            	// Departments sharing a name overwrite each other: for two rows named X with codes
            	// A then B, the map ends with only B, the one read last.
            	departamentos.put(d.getNome(), d);
            }
        } catch(Exception ex) {
        	ex.printStackTrace();
        	throw new RuntimeException(ex);
        } finally {
        	close(result, stmt, con);
        }
		return departamentos;
	}
	/**
	 * Same rows as obterDepartamentos, keyed by the trimmed CD_LOTACAO code instead of the name.
	 */
	@Override
	public Map<String, Departamento> obterDepartamentosMapIndexCodigo() {
		Map<String, Departamento> departamentos = new HashMap<String, Departamento>();
		ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(this.urlsBDs.BD_CHRBI_CRISYS());        
            String sql = "SELECT DISTINCT " +
             " E.CD_LOTACAO AS CODIGO, E.NM_CCONTABIL AS NOME, E.CD_IDENT_ELEM_PAI AS PAI  FROM FN_LOTACAO_01 L " +
             " INNER JOIN TB_ESTRUTURA E ON L.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO AND L.CD_EMPRESA = E.CD_EMPRESA  " +
             " AND L.CD_ESTRUTURA = E.CD_ESTRUTURA  " +
             " INNER JOIN FN_FUNCIONARIO F ON L.CD_PRONTUARIO = F.CD_PRONTUARIO AND L.CD_GRUPO_EMP = F.CD_GRUPO_EMP  " +             
             " AND L.CD_EMPRESA = F.CD_EMPRESA  " +
             " GROUP BY E.CD_LOTACAO, E.NM_CCONTABIL, E.CD_IDENT_ELEM_PAI, F.CD_SIT_FUN  " +
             " HAVING ( E.CD_IDENT_ELEM_PAI <> '' ) AND ( F.CD_SIT_FUN = 1 ) ORDER BY E.NM_CCONTABIL ";
            stmt = con.prepareStatement(sql);
            result = stmt.executeQuery();
            while(result.next()) {
            	Departamento d = new Departamento();
            	d.setCodigoHR(result.getString("CODIGO").trim());
            	d.setNome(result.getString("NOME").trim());
            	d.setCodigoPai(result.getString("PAI").trim());
            	// A code returned with two different names or parents keeps only the row read
            	// last, because put replaces the earlier value.
            	departamentos.put(d.getCodigoHR(), d);
            }
        } catch(Exception ex) {
        	ex.printStackTrace();
        	throw new RuntimeException(ex);
        } finally {
        	close(result, stmt, con);
        }
		return departamentos;
	}	
	/**
	 * Map variant of obterTodosDepartamentos, keyed by name, with the same last-row-wins rule on
	 * duplicate names.
	 */
	@Override
	public Map<String, Departamento> obterTodosDepartamentosMap() {
		Map<String, Departamento> departamentos = new HashMap<String, Departamento>();
		ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(this.urlsBDs.BD_CHRBI_CRISYS());        
            String sql = "SELECT DISTINCT " +
             " E.CD_LOTACAO AS CODIGO, E.NM_CCONTABIL AS NOME, E.CD_IDENT_ELEM_PAI AS PAI  FROM FN_LOTACAO_01 L " +
             " INNER JOIN TB_ESTRUTURA E ON L.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO AND L.CD_EMPRESA = E.CD_EMPRESA  " +
             " AND L.CD_ESTRUTURA = E.CD_ESTRUTURA  " +
             " INNER JOIN FN_FUNCIONARIO F ON L.CD_PRONTUARIO = F.CD_PRONTUARIO AND L.CD_GRUPO_EMP = F.CD_GRUPO_EMP  " +             
             " AND L.CD_EMPRESA = F.CD_EMPRESA  " +
             " GROUP BY E.CD_LOTACAO, E.NM_CCONTABIL, E.CD_IDENT_ELEM_PAI, F.CD_SIT_FUN  " +
             " HAVING ( E.CD_IDENT_ELEM_PAI <> '' )  ORDER BY E.NM_CCONTABIL ";
            
            stmt = con.prepareStatement(sql);
            result = stmt.executeQuery();
            while(result.next()) {
            	Departamento d = new Departamento();
            	d.setCodigoHR(result.getString("CODIGO").trim());
            	d.setNome(result.getString("NOME").trim());
            	d.setCodigoPai(result.getString("PAI").trim());
            	departamentos.put(d.getNome(), d);
            }
        } catch(Exception ex) {
        	ex.printStackTrace();
        	throw new RuntimeException(ex);
        } finally {
        	close(result, stmt, con);
        }
		return departamentos;		
	}
	/**
	 * Looks up a single structure element by its code, with no employee or parent-code filter, so
	 * it can return elements the list methods leave out.
	 */
	@Override
	public Departamento obterDepartamentoPorCodigo(String codigo) {
		ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;    
        // Created before the query, so an unknown code returns an empty Departamento rather than
        // null.
        Departamento d = new Departamento();
        try {
            con = DriverManager.getConnection(this.urlsBDs.BD_CHRBI_CRISYS());        
            String sql = "SELECT E.CD_LOTACAO AS CODIGO, E.NM_CCONTABIL AS NOME, E.CD_IDENT_ELEM_PAI AS PAI  FROM TB_ESTRUTURA E WHERE E.CD_LOTACAO = ? ";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, codigo);
            result = stmt.executeQuery();
            // Only the first matching row is read; with no ORDER BY, the database decides which
            // row that is when several structures share a code.
            if(result.next()) {
            	d.setCodigoHR(result.getString("CODIGO").trim());
            	d.setNome(result.getString("NOME").trim());
            	d.setCodigoPai(result.getString("PAI").trim());
            }
        } catch(Exception ex) {
        	ex.printStackTrace();
        	throw new RuntimeException(ex);
        } finally {
        	close(result, stmt, con);
        }
		return d;
	}	
}
