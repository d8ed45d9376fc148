/*
 * Reads department and staff data over JDBC. Each method that queries opens its own connection
 * through DriverManager and passes the result set, statement and connection to the inherited close
 * in a finally block. Colleague lookups match active users whose lotacaoDominio falls in the
 * departments linked to the caller, and they leave the caller out. Four methods print and swallow
 * exceptions and return whatever was collected, while the cost-centre lookup lets query errors
 * reach the caller.
 */
package br.org.garraro.fw.persistencia.dao.legado.control;

import br.org.garraro.fw.persistencia.dao.UsuarioDAO;
import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.Usuario;
import br.org.garraro.fw.service.IFuncionario;
import br.org.garraro.fw.service.IUsuario;
import br.org.garraro.fwe.exception.AplicacaoException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DepartamentoUsuarioDAO extends GenericoDAO {
	
	/**
	 * Looks up the user by the employee's codigoDominio, then collects the department codes linked
	 * to that user's id, and the HashSet drops duplicate codes. If the lookup yields null,
	 * usr.getId() throws inside the try, so the error is printed and an empty set is returned.
	 */
	public Collection<String> obterDepartamentosViajante(IFuncionario Ifunc){
		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Usuario usr = new UsuarioDAO().obterPorCodigoDominio(Ifunc.getCodigoDominio());
		
		Collection<String> departamentos = new HashSet<String>();
		
		try {
			
			con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
			
			pstmt = con.prepareStatement(new StringBuilder()
				.append("SELECT du.codigoDepartamentoDominio as codigoDominio ")
				.append("FROM Usuario u ")
				.append("INNER JOIN DepartamentoUsuario du ON u.id_usuario = du.id_usuario ")
				.append("WHERE (u.id_usuario = ?)").toString());
			
			pstmt.setInt(1, usr.getId());
			
			rs = pstmt.executeQuery();
			
			while(rs.next()){
				departamentos.add(rs.getString("codigoDominio"));
			}
			
			usr.setDepartamentos(departamentos);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, pstmt, con);
		}
		
		return departamentos;
	}

	/**
	 * Obtem os funcionarios do departamento/lotacao do usuario informado
	 * @param usuario -> Usuario logado. é necessario para nao exibir o usuario logado no resultado
	 * @return -> Retorna uma lista de Funcionarios do departamento/lotacao do usuario logado 
	 */
	public Collection<IFuncionario> obterFuncionariosPorDepartamento(IUsuario usuario){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Collection<IFuncionario> iFunc = new ArrayList<IFuncionario>();
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
			
			// The subquery gathers the departments linked to the user whose codigoDominio is the
			// first parameter. The outer query keeps active users assigned to one of those
			// departments, and the second parameter, bound to the same value, removes the caller.
			pstmt = con.prepareStatement(new StringBuilder()
					.append("SELECT u.id_usuario as usrID, u.nome as usrNome, u.matricula as usrMatHR, u.codigoDominio usrCodigoDominio ")
					.append("FROM Usuario u ")
					.append("WHERE u.lotacaoDominio IN " + 
							"  (SELECT d.codigoDepartamentoDominio " + 
							"  FROM DepartamentoUsuario d inner join usuario u " + 
							"  on u.id_usuario = d.id_usuario " + 
							"  WHERE u.codigoDominio = ( ? ))   ")
					.append("AND u.ativo = 1 ")
					.append("AND u.codigoDominio <> ( ? ) ")
					.append("ORDER BY u.nome, u.id_usuario, u.codigoDominio").toString());
			
			pstmt.setInt(1, usuario.getCodigoDominio());
			pstmt.setInt(2, usuario.getCodigoDominio());
			
			rs = pstmt.executeQuery();
			
			// Rows read before an exception stay in the returned list, because the catch only
			// prints the error.
			while(rs.next()){
				Funcionario funcionario = new Funcionario();
				funcionario.setMatriculaHR(rs.getInt("usrMatHR"));
				funcionario.setId(rs.getInt("usrID"));
				funcionario.setNome(rs.getString("usrNome"));
				funcionario.setCodigoDominio(rs.getInt("usrCodigoDominio"));
				iFunc.add(funcionario);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, pstmt, con);
		}
		
		return iFunc;
	}
	
	/**
	 * Returns des_ramais from the colaboradorview row for the username. If several rows match, the
	 * loop keeps the last one, and with no match or an error the initial empty string is returned.
	 */
	public String obterRamalPorUsuario(String usuario){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String result = "";
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
			
			pstmt = con.prepareStatement(new StringBuilder()
					.append("SELECT nom_colab,nom_username, nom_sigla_dept, nom_dept, des_ramais, dat_nasc ")
					.append("FROM colaboradorview ")
					.append("WHERE nom_username=?").toString());
			
			pstmt.setString(1, usuario);
			
			rs = pstmt.executeQuery();
			
			while(rs.next()){
				result = rs.getString("des_ramais");
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			close(rs, pstmt, con);
		}		
		return result.toString();	
	}

	/**
	 * Obtem os funcionarios do departamento/lotacao do usuario informado, filtrando pela situacao
	 * @param usuario -> Usuario logado. é necessario para nao exibir o usuario logado no resultado
	 * @return -> Retorna uma lista de Funcionarios do departamento/lotacao do usuario logado 
	 */
	public Map<Integer,IFuncionario> obterFuncionariosPorDepartamentoSituacao(IUsuario usuario, Boolean isAtivo){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Map<Integer,IFuncionario> iFunc = new HashMap<Integer,IFuncionario>();
		// isAtivo is unboxed before the try, so a null argument throws NullPointerException to the
		// caller. true becomes 1 and false becomes 0.
		int ativo = isAtivo ? 1 : 0;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
			
			pstmt = con.prepareStatement(new StringBuilder()
					.append("SELECT u.id_usuario as usrID, u.nome as usrNome, u.matricula as usrMatHR, u.codigoDominio as usrCodigoDominio ")
					.append("FROM Usuario u ")
					.append("WHERE u.lotacaoDominio IN " + 
							"  (SELECT d.codigoDepartamentoDominio " + 
							"  FROM DepartamentoUsuario d inner join usuario u " + 
							"  on u.id_usuario = d.id_usuario " + 
							"  WHERE u.codigoDominio = ( ? )) ")
					.append("AND u.ativo = ? ")
					.append("AND u.codigoDominio <> ( ? ) ")
					.append("ORDER BY u.nome, u.id_usuario, u.codigoDominio").toString());
			
			pstmt.setInt(1, usuario.getCodigoDominio());
			pstmt.setInt(2, ativo);
			pstmt.setInt(3, usuario.getCodigoDominio());
			
			rs = pstmt.executeQuery();
			
			while(rs.next()){
				Funcionario funcionario = new Funcionario();
				funcionario.setMatriculaHR(rs.getInt("usrMatHR"));
				funcionario.setId(rs.getInt("usrID"));
				funcionario.setNome(rs.getString("usrNome"));
				funcionario.setCodigoDominio(rs.getInt("usrCodigoDominio"));
				// Entries are keyed by codigoDominio, so a later row with the same code replaces
				// an earlier one, and the HashMap does not keep the ORDER BY sequence.
				iFunc.put(funcionario.getCodigoDominio(),funcionario);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, pstmt, con);
		}
		
		return iFunc;
	}
	
	/**
	 * Re-keys the list query by codigoDominio; for example, rows Ana (code 7) then Bruno (code 7)
	 * leave only Bruno under 7. The list query prints its own errors, so this method receives an
	 * empty or partial list rather than an exception.
	 */
	public Map<Integer, IFuncionario> obterMapFuncionariosPorDepartamento(IUsuario usuario) throws SQLException{
		Map<Integer, IFuncionario> resultado = new HashMap<Integer, IFuncionario>();
		Collection<IFuncionario> funcionarios = obterFuncionariosPorDepartamento(usuario);
		
		for(IFuncionario funcionario : funcionarios){
			resultado.put(funcionario.getCodigoDominio(), funcionario);
		}
		return resultado;
	}

	/**
	 * Returns the distinct codigoDominio values of active users linked to a department that maps
	 * to any of the given cost-centre codes.
	 */
	public Collection<Integer> obterMatriculasPorCentroCusto(Collection<String> codigosCentroCusto) throws Exception {
		Collection<Integer> matriculas = new ArrayList<Integer>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// um parametro por centro de custo na clausula IN
		StringBuilder sb = new StringBuilder();
		// Builds one placeholder per code: three codes give "?,?,?," and removing the trailing
		// comma leaves "?,?,?". With an empty collection, lastIndexOf returns -1 and deleteCharAt
		// throws StringIndexOutOfBoundsException before any connection is opened.
		for(String codigo : codigosCentroCusto){
			sb.append("?").append(",");
		}
		sb.deleteCharAt(sb.lastIndexOf(","));
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
			
			String sql = new StringBuilder()
				.append("select distinct usr.codigoDominio as codigoDominio ")
				.append("from ..Usuario usr " )
				.append("INNER JOIN .control.DepartamentoUsuario dpusr ON dpusr.id_usuario = usr.id_usuario ")
				.append("INNER JOIN .control.DepartamentoCentroCusto dpcc ON dpcc.codigoDepartamentoDominio = dpusr.codigoDepartamentoDominio ")
				.append("where dpcc.codigoCentroCusto in (" ).append(sb.toString()).append(") " )
				.append("and usr.codigoDominio is not null " )
				.append("and usr.ativo = 1").toString();
			
			pstmt = con.prepareStatement(sql);

			int indice = 1;
			// Binds in the same iteration order used to count the placeholders, so the collection
			// must not change between the two loops.
			for(String codigo : codigosCentroCusto){
				pstmt.setString(indice++, codigo);
			}

			rs = pstmt.executeQuery();
			
			while(rs.next()){
				matriculas.add(rs.getInt("codigoDominio"));
			}
		}finally{
			try {
				close(rs, pstmt, con);
			}catch (Exception ex) {
				throw new AplicacaoException("Ocorreu um erro ao acessar a base de dados " + ex.getMessage());
			}
		}
		
		return matriculas;
	}
}
