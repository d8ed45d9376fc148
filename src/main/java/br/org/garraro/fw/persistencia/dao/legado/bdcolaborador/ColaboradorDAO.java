/*
 * Reads and writes collaborator, cargo, department, funding-source and cost-center records in the
 * collaborator database, plus one user lookup in a separate BDAA database. The correcao methods
 * turn a domain code on an IFuncionario into the local row id, inserting the cargo or department
 * first when no active row matches. They then replace the object's cargo or department with a new
 * one carrying only that id. inserirColaborador binds those same fields as IDT_CARGO and IDT_DEPT,
 * so it gets local ids only after the correcao calls have run. Each public method opens its own
 * DriverManager connection and calls the inherited close helpers on it. The read and deactivate
 * methods print or log SQLExceptions and return null, 0 or an empty collection instead of
 * throwing.
 */
package br.org.garraro.fw.persistencia.dao.legado.bdcolaborador;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.persistencia.dto.FonteRecurso;
import br.org.garraro.fw.service.IFonteRecurso;
import br.org.garraro.fw.service.IFuncionario;
import br.org.garraro.fwe.util.StringUtil;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ColaboradorDAO extends GenericoDAO{ 
	
	public void correcaoCargo(IFuncionario colaborador) throws SQLException{
		Connection con = null; 

		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		// The cargo id is passed as the domain code, converted to text because cod_cargo_dominio
		// is bound as a string. After an insert the lookup runs again, because inserirCargo does
		// not return the new idt_cargo.
		Integer cargo = obterIdCargo(String.valueOf(colaborador.getCargo().getId()), con);
		if (cargo == null){
			inserirCargo(colaborador.getCargo(), con);
			cargo = obterIdCargo(String.valueOf(colaborador.getCargo().getId()), con);
		}
		// The caller's cargo is replaced rather than updated: the new Cargo carries only the local
		// id, so its name no longer travels with the colaborador.
		Cargo cg = new Cargo();
		cg.setId(cargo);
		colaborador.setCargo(cg);

		close(con);
	}

	public void correcaoDepartamento(IFuncionario colaborador, 
			Integer codigoDepartamento) throws SQLException{
		Connection con = null;

		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		// The lookup uses the separately passed codigoDepartamento, but the insert uses
		// colaborador.getDepartamento(). The retry finds the new row only when that department's
		// codigoDominio equals codigoDepartamento; otherwise departamento stays null and the
		// unboxing in setCodigoDominio below throws.
		Integer departamento = obterIdDepartamento(codigoDepartamento, con);
		if (departamento == null){
			inserirDepartamento(colaborador.getDepartamento(), con);
			departamento = obterIdDepartamento(codigoDepartamento, con);
		}
		Departamento dept = new Departamento();
		// The local idt_dept is stored in the codigoDominio field, which inserirColaborador later
		// binds as IDT_DEPT.
		dept.setCodigoDominio(departamento);
		colaborador.setDepartamento(dept);
		close(con);
	}	

	public void inserirColaborador(IFuncionario colaborador) throws SQLException{
		Connection con = null;
		PreparedStatement stmt = null;

		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		try{
			stmt = con.prepareStatement("INSERT INTO COLABORADOR (NOM_COLAB, NOM_CURTO_COLAB, NOM_PRIMEIRO, " +
					"NOM_USERNAME, IDT_DEPT, DES_RAMAIS, COD_MATRICULA, COD_BANCO, COD_NUM_AGENCIA, " +
					"COD_DIG_AGENCIA, COD_NUM_CONTAC, COD_DIG_CONTAC, DAT_ADMISSAO, " +
					"IDT_CARGO, IDT_COLAB, COD_DOMINIO) " +
					"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setString(1, colaborador.getNome());
			stmt.setString(2, colaborador.getNome_curto());
			// NOM_PRIMEIRO is the text before the first space, e.g. "Ana Maria Silva" gives "Ana";
			// a name with no space is used whole.
			stmt.setString(3, colaborador.getNome().split(" ")[0]);
			stmt.setString(4, colaborador.getUsuario());
			stmt.setInt(5, colaborador.getDepartamento().getCodigoDominio());
			stmt.setString(6, colaborador.getRamais());
			// Missing matricula and admission date are bound as SQL null. The cargo id goes
			// through setObject, which accepts a null value where setInt would need an int.
			stmt.setString(7, colaborador.getMatriculaHR() != null ? String.valueOf(colaborador.getMatriculaHR()) : null);
			stmt.setString(8, colaborador.getBanco());
			stmt.setString(9, StringUtil.removeUltimoCaracter(colaborador.getAgencia()));
			stmt.setString(10, StringUtil.obterUltimoCaracter(colaborador.getAgencia()));
			stmt.setString(11, StringUtil.removeUltimoCaracter(colaborador.getConta()));
			stmt.setString(12, StringUtil.obterUltimoCaracter(colaborador.getConta()));
			stmt.setDate(13, colaborador.getAdmissao() != null ? new Date(colaborador.getAdmissao().getTime()) : null);
			stmt.setObject(14, colaborador.getCargo() != null ? colaborador.getCargo().getId() : null);
			// IDT_COLAB is supplied by the caller, not generated by this insert.
			stmt.setInt(15, colaborador.getId());
			stmt.setInt(16, colaborador.getCodigoDominio());
			stmt.executeUpdate();

		}finally{
			close(stmt, con);
		}
	}

	private Integer obterIdDepartamento(Integer codDominio, Connection con){
		Integer codigo = null;
		ResultSet result = null;

		PreparedStatement stmt = null;

		try {
			// Only active departments match. If several rows match, the first one returned is
			// used. No match, or a query failure, yields null, which correcaoDepartamento treats
			// as a cue to insert the department.
			stmt = con.prepareStatement("select idt_dept AS ID_DEPARTAMENTO from tbTabDepartamento "
					+ "where flg_ativo_depto=1 AND cod_lotacao_dominio=?");
			stmt.setInt(1, codDominio);
			result = stmt.executeQuery();
			if (result.next())
				codigo = result.getInt("ID_DEPARTAMENTO");

		} catch (SQLException ex) {
			ex.printStackTrace();
		}finally{
			close(result, stmt);
		}
		return codigo;
	}

	private Integer obterIdCargo(String codDominio, Connection con){
		Integer codigo = null;
		ResultSet result = null;

		PreparedStatement stmt = null;
		try {
			stmt = con.prepareStatement(" select idt_cargo as ID_CARGO from tbTabCargoFlem "
					+ "where flg_ativo=1 AND cod_cargo_dominio=?");
			stmt.setString(1, codDominio);
			result = stmt.executeQuery();
			if (result.next())
				codigo = result.getInt("ID_CARGO");

		} catch (SQLException ex) {
			ex.printStackTrace();
		}finally{
			close(result, stmt);
		}
		return codigo;
	}

	/**
	 * Returns the first IDT_COLAB whose cod_dominio equals the given code, or null when none
	 * matches or the query fails; the stmt argument is replaced by a newly prepared statement.
	 */
	private Integer obterIdPorMatricula(String codigoDominio, Connection con, PreparedStatement stmt){
		Integer codigo = null;
		ResultSet result = null;
		try {
			stmt = con.prepareStatement("select IDT_COLAB from colaborador as c where c.cod_dominio=?");
			stmt.setString(1, codigoDominio);
			result = stmt.executeQuery();
			if (result.next())
				codigo = result.getInt("IDT_COLAB");

			result.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return codigo;
	}

	public Integer obterIdPorMatriculaBDAA(String codigoDominio){
		Integer codigo = null;
		Connection con = null; 
		PreparedStatement stmt = null;
		ResultSet result = null;
		// A failure to connect is logged at SEVERE, while a query failure is only printed. Either
		// way null is returned, and the finally closes whatever was opened.
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
		
		
		try {
			stmt = con.prepareStatement("select id_usuario from bdaa.dbo.Usuario as c where codigoDominio=?");
			stmt.setString(1, codigoDominio);
			result = stmt.executeQuery();
			if (result.next())
				codigo = result.getInt("id_usuario");

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
      	} catch (SQLException ex) {
            Logger.getLogger(ColaboradorDAO.class.getName()).log(Level.SEVERE, null, ex);
      	}  
		finally{
			close(result, stmt, con);
		}
		return codigo;
	}

	public List<IFonteRecurso> obterFontesRecurso() {
		List<IFonteRecurso> lista = new ArrayList<IFonteRecurso>();
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
					
			stmt = con.prepareStatement("SELECT cod_frec AS CODIGO, des_frec AS DESCRICAO, " +
					"des_curta_frec AS DESCRICAO_CURTA FROM sigFonteDeRecursosOLD");
			result = stmt.executeQuery();

			while (result.next()) {
				FonteRecurso fonte = new FonteRecurso();
				fonte.setCodigo(result.getString("CODIGO").trim());
				fonte.setDescricao(result.getString("DESCRICAO"));
				fonte.setDescricaoCurta(result.getString("DESCRICAO_CURTA"));
				lista.add(fonte);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}finally{
			close(result, stmt, con);
		}
		return lista;
	}

	public Integer desativarColaboradorPorMatricula(String codigoDominio) {
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
					
			stmt = con.prepareStatement("update colaborador SET flg_exclusao=1 WHERE cod_dominio=?");

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		// The result is the count of rows flagged, or 0 when no row matches or the update fails.
		// Rows are marked with flg_exclusao=1, not deleted.
		Integer codigo = 0;
		try {
			stmt.setString(1, codigoDominio);
			codigo = stmt.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		close(stmt, con);
		return codigo;
	}

	public Map<String, String> obterMapCentroDeCustoProjeto() {
		// The TreeMap keeps entries sorted by cost-center code, and a repeated cod_ccusto keeps
		// the name read last.
		Map<String, String> retorno = new TreeMap<String, String>();
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
					
			stmt = con.prepareStatement("select cod_ccusto, nom_ccusto from dbo.tbTabCentroCusto");
			result = stmt.executeQuery();

			while (result.next() ) {
				retorno.put(result.getString("cod_ccusto"), result.getString("nom_ccusto"));
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}finally{
			close(result, stmt, con);
		}
		return retorno;
	}

	private void inserirCargo(Cargo cargo, Connection con) throws SQLException {
		// The cargo's id is written as cod_cargo_dominio, the column obterIdCargo matches.
		// idt_cargo is not supplied here, so correcaoCargo's second lookup is how its value is
		// learned.
		PreparedStatement stmt = con.prepareStatement("INSERT INTO tbTabCargoFLEM (Nom_cargo, cod_cargo_dominio)" +
				"values (?, ?)");

		stmt.setString(1, cargo.getNome());
		stmt.setInt(2, cargo.getId());
		stmt.executeUpdate();
	}

	private void inserirDepartamento(Departamento departamento,Connection con) throws SQLException {
		PreparedStatement stmt = con.prepareStatement("INSERT INTO tbTabDepartamento (cod_lotacao_hr, nom_dept," +
				" nom_sigla_dept, flg_ativo_depto, cod_lotacao_dominio)" +
				"values (?, ?, ?, 1, ?)");

		stmt.setString(1, departamento.getCodigoHR());
		stmt.setString(2, departamento.getNome());
		stmt.setString(3, departamento.getCodigoHR());
		stmt.setInt(4, departamento.getCodigoDominio());
		stmt.executeUpdate();
	}

}
