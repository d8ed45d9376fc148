/*
 * Reads user accounts and their access data from the control database over plain JDBC, opening a
 * new connection from urlsBDs.BD_BDAA_CONTROL() on each call and passing the JDBC objects to the
 * inherited close in a finally block. The two full loaders fill a Usuario from its profile row,
 * then add permissions, departments and two cost-centre sets through four further queries on the
 * same connection. Every method catches and prints exceptions, so failures surface as null, false
 * or empty results, or in obterUsuarioPorLogin as a LoginInvalidoException.
 */
package br.org.garraro.fw.persistencia.dao;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Usuario;
import br.org.garraro.fw.persistencia.recurso.TipoAutenticacao;
import br.org.garraro.fw.persistencia.recurso.TipoSolicitacao;
import br.org.garraro.fw.service.IUsuario;
import br.org.garraro.fwe.exception.LoginInvalidoException;
import br.org.garraro.fwe.util.CriptografiaUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;

@SuppressWarnings("deprecation")
public class AcessoDAO  extends GenericoDAO{
	
	/**
	 * Returns whatever obterUsuarioCompleto yields: a filled Usuario for an active login, or null
	 * when none matches or the lookup fails; that path never throws LoginInvalidoException.
	 */
	public IUsuario obterUsuarioPermicoesPorLogin(String username) throws LoginInvalidoException{
		return obterUsuarioCompleto(username);
	}

	/**
	 * Loads only the basic profile columns of an active user. Because every exception in the try
	 * is printed and swallowed, a database failure and an unknown login both leave user null and
	 * end in the same LoginInvalidoException.
	 */
	@Deprecated
	public Usuario obterUsuarioPorLogin(String login) throws LoginInvalidoException {
		Usuario user = null;
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
			stmt = con.prepareStatement("SELECT login, nome, matricula, id_usuario, codigoDominio FROM Usuario WHERE (login = ?) and ativo =1");
			stmt.setString(1, login);
			result = stmt.executeQuery();
			if(result.next()){
				user = new Usuario();
				user.setUsername(result.getString("login"));
				user.setNome(result.getString("nome"));
				user.setMatriculaHR(result.getInt("matricula"));
				user.setCodigoDominio(result.getInt("codigoDominio"));
				user.setId(result.getInt("id_usuario"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
            close(result, stmt, con);
        }
		
		if (user == null) {
			throw new LoginInvalidoException("O login informado é inválido ou ele não está na base do Control.");
		}
		
		return user;
	}
	
	/**
	 * Matches the stored senha column against CriptografiaUtil.stringToMD5 of the given password,
	 * so the column must hold values in that same form. Returns false for a wrong pair, an unknown
	 * or inactive login, or any error; the declared exception is never thrown here.
	 */
	@Deprecated
	public boolean usuarioValido(String login, String senha) throws LoginInvalidoException {
		boolean usuarioValido = false;
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
			stmt = con.prepareStatement("SELECT login FROM Usuario WHERE (login = ?) and (senha = ?) and ativo =1");
			stmt.setString(1, login);
			stmt.setString(2, CriptografiaUtil.stringToMD5(senha));
			result = stmt.executeQuery();
			if(result.next()){
				usuarioValido = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
            close(result, stmt, con);
        }
		return usuarioValido;
	}
	
	/**
	 * Overwrites the user's permissions with the result of obterPermissoes; a null usuario fails
	 * before any query runs.
	 */
	@Deprecated
	public void adicionarPermissoes(Usuario usuario){
		Collection<String> permissoes = obterPermissoes(usuario.getUsername());
		usuario.setPermissoes(permissoes);
	}
	
	/**
	 * Builds the full Usuario for an active login in five queries on one connection: profile row,
	 * functionality short names, department codes, cost centres reached through departments, and
	 * cost centres linked directly. Returns null when no active row matches or an error occurs
	 * before the row is mapped; an error after that returns the partly filled object.
	 */
	public Usuario obterUsuarioCompleto(String login){
		Usuario usr = null;
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		try{ 
			con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
			stmt = con.prepareStatement("SELECT login, nome, matricula, id_usuario, lotacao, tipoAutenticacao, tipoSolicitacao, senha, alterarSenha, bloqueadoAd, bloqueadoSe, codigoDominio FROM Usuario WHERE (login = ?) and ativo =1");
			stmt.setString(1, login);
			result = stmt.executeQuery();
			if(result.next()){
				usr = new Usuario();
				usr.setUsername(result.getString("login"));
				usr.setNome(result.getString("nome"));
				usr.setMatriculaHR(result.getInt("matricula"));
				usr.setCodigoDominio(result.getInt("codigoDominio"));
				usr.setId(result.getInt("id_usuario"));
				usr.setLotacao(result.getString("lotacao"));
				usr.setSenha(result.getString("senha"));
				usr.setAlterarSenha(result.getBoolean("alterarSenha"));
				// Integer.valueOf throws for a null or non-numeric tipoAutenticacao; the catch
				// below takes it, and the user is returned with the remaining fields unset.
				usr.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao"))));
				// Only the exact string "0" means not blocked; "1" or any other non-null value
				// sets true, and a null column throws and stops the mapping.
				if(result.getString("bloqueadoAd").equals("0")){
					usr.setBloqueadoAd(false);
				}else{
					usr.setBloqueadoAd(true);
				}
				if(result.getString("bloqueadoSe").equals("0")){
					usr.setBloqueadoSe(false);
				}else{
					usr.setBloqueadoSe(true);
				}
				
				// A null tipoSolicitacao defaults to FLEM instead of failing the way
				// tipoAutenticacao does.
				if(result.getString("tipoSolicitacao") == null) {
					usr.setTipoSolicitacao(TipoSolicitacao.FLEM);
				}else {
					usr.setTipoSolicitacao(TipoSolicitacao.getById(Integer.valueOf(result.getString("tipoSolicitacao"))));
				}				
			}
			// The follow-up queries run only for a found user. Each closes the previous statement
			// and result set before reassigning the variables, because the finally block closes
			// only the last pair.
			if(usr != null){
				stmt.close();
				result.close();
				stmt = con.prepareStatement("SELECT f.nome_curto as funcao FROM Usuario u INNER JOIN UsuarioPerfil up ON u.id_usuario = up.id_usuario INNER JOIN Perfil p ON up.id_perfil = p.id_perfil INNER JOIN PerfilFuncionalidade pf ON p.id_perfil = pf.id_perfil INNER JOIN Funcionalidade f ON pf.id_funcionalidade = f.id_funcionalidade INNER JOIN Aplicacao a ON f.id_aplicacao = a.id_aplicacao WHERE (u.login = ?) and ativo=1");
				stmt.setString(1, login);
				result = stmt.executeQuery();
				// The HashSet drops duplicates, which the joins produce when two profiles of the
				// same user grant the same functionality.
				Collection<String> permissoes = new HashSet<String>();
				while(result.next()){
					permissoes.add(result.getString("funcao"));
				}
				usr.setPermissoes(permissoes);
				
				stmt.close();
				result.close();
				stmt = con.prepareStatement("SELECT du.codigoDepartamento as dep FROM Usuario u INNER JOIN DepartamentoUsuario du ON u.id_usuario = du.id_usuario WHERE (u.login = ?) and ativo=1");
				stmt.setString(1, login);
				result = stmt.executeQuery();
				Collection<String> departamentos = new HashSet<String>();
				while(result.next()){
					departamentos.add(result.getString("dep"));
				}
				usr.setDepartamentos(departamentos);

				stmt.close();
				result.close();
				// Cost centres come from every department of the user; a centre shared by two
				// departments is kept once.
				stmt = con.prepareStatement("SELECT dcu.codigoCentroCusto as ccusto FROM DepartamentoCentroCusto dcu INNER JOIN DepartamentoUsuario du ON du.codigoDepartamento = dcu.codigoDepartamento INNER JOIN Usuario u ON u.id_usuario = du.id_usuario WHERE (u.login = ?) and ativo=1");
				stmt.setString(1, login);
				result = stmt.executeQuery();
				Collection<String> centroCustos = new HashSet<>();
				while(result.next()){
					centroCustos.add(result.getString("ccusto"));
				}
				usr.setCentroCustos(centroCustos);

				stmt.close();
				result.close();
				// Cost centres linked straight to the user go to ccEstrutura, separate from the
				// department-derived set.
				stmt = con.prepareStatement("SELECT Ccu.codigoCentroCusto as ccusto FROM CentroCustoUsuario Ccu INNER JOIN Usuario u ON u.id_usuario = Ccu.id_usuario WHERE (u.login = ?) and ativo=1");
				stmt.setString(1, login);
				result = stmt.executeQuery();
					Collection<String> ccEstruturas = new HashSet<>();
				while(result.next()) {
					ccEstruturas.add(result.getString("ccusto"));
				}
				usr.setCcEstrutura(ccEstruturas);
			}
		}catch (SQLException ex){
			ex.printStackTrace();
		}catch (Exception ex) {
			ex.printStackTrace();
		} finally {
            close(result, stmt, con);
        }
		return usr;
	}

	/**
	 * Same five-step load as obterUsuarioCompleto, but no query filters on ativo, so deactivated
	 * users are found too; it also maps ativo and lotacaoDominio. Null and partial results follow
	 * the same rules.
	 */
	public Usuario obterUsuarioCompletoAtivoOuInativo(String login){
		Usuario usr = null;
		ResultSet result1 = null;
		Connection con = null;
		PreparedStatement stmt = null;
		try{
			con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
			stmt = con.prepareStatement("SELECT login, nome, matricula, id_usuario, lotacao, tipoAutenticacao, tipoSolicitacao, senha,alterarSenha, bloqueadoAd, bloqueadoSe, codigoDominio , ativo,lotacaoDominio FROM Usuario WHERE (login = ?)");
			stmt.setString(1, login);
			result1 = stmt.executeQuery();
			if(result1.next()){
				usr = new Usuario();
				usr.setUsername(result1.getString("login"));
				usr.setNome(result1.getString("nome"));
				usr.setMatriculaHR(result1.getInt("matricula"));
				usr.setCodigoDominio(result1.getInt("codigoDominio"));
				usr.setId(result1.getInt("id_usuario"));
				usr.setLotacao(result1.getString("lotacao"));
				// getInt gives 0 when lotacaoDominio is SQL NULL, so a stored 0 and a missing
				// value look the same.
				usr.setLotacaoDominio(result1.getInt("lotacaoDominio"));
				usr.setSenha(result1.getString("senha"));
				usr.setAlterarSenha(result1.getBoolean("alterarSenha"));
				usr.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result1.getString("tipoAutenticacao"))));
				if(result1.getString("bloqueadoAd").equals("0")){
					usr.setBloqueadoAd(false);
				}else{
					usr.setBloqueadoAd(true);
				}
				if(result1.getString("bloqueadoSe").equals("0")){
					usr.setBloqueadoSe(false);
				}else{
					usr.setBloqueadoSe(true);
				}
				// As with the blocking flags, only "0" marks the user inactive.
				if(result1.getString("ativo").equals("0")){
					usr.setAtivo(false);
				}else{
					usr.setAtivo(true);
				}   
				if(result1.getString("tipoSolicitacao") == null) {
					usr.setTipoSolicitacao(TipoSolicitacao.FLEM);
				}else {
					usr.setTipoSolicitacao(TipoSolicitacao.getById(Integer.valueOf(result1.getString("tipoSolicitacao"))));
				}				
			} 
			if(usr != null ){
				stmt.close();
				result1.close();
				stmt = con.prepareStatement("SELECT f.nome_curto as funcao FROM Usuario u INNER JOIN UsuarioPerfil up ON u.id_usuario = up.id_usuario INNER JOIN Perfil p ON up.id_perfil = p.id_perfil INNER JOIN PerfilFuncionalidade pf ON p.id_perfil = pf.id_perfil INNER JOIN Funcionalidade f ON pf.id_funcionalidade = f.id_funcionalidade INNER JOIN Aplicacao a ON f.id_aplicacao = a.id_aplicacao WHERE (u.login = ?)");
				stmt.setString(1, login);
				result1 = stmt.executeQuery();
				Collection<String> permissoes = new HashSet<String>();
				while(result1.next()){
					permissoes.add(result1.getString("funcao"));
				}
				usr.setPermissoes(permissoes);

				stmt.close();
				result1.close();
				stmt = con.prepareStatement("SELECT du.codigoDepartamento as dep FROM Usuario u INNER JOIN DepartamentoUsuario du ON u.id_usuario = du.id_usuario WHERE (u.login = ?)");
				stmt.setString(1, login);
				result1 = stmt.executeQuery();
				Collection<String> departamentos = new HashSet<String>();
				while(result1.next()){
					departamentos.add(result1.getString("dep"));
				}
				usr.setDepartamentos(departamentos);

				stmt.close();
				result1.close();
				stmt = con.prepareStatement("SELECT dcu.codigoCentroCusto as ccusto FROM DepartamentoCentroCusto dcu INNER JOIN DepartamentoUsuario du ON du.codigoDepartamento = dcu.codigoDepartamento INNER JOIN Usuario u ON u.id_usuario = du.id_usuario WHERE (u.login = ?)");
				stmt.setString(1, login);
				result1 = stmt.executeQuery();
				Collection<String> centroCustos = new HashSet<>();
				while(result1.next()){
					centroCustos.add(result1.getString("ccusto"));
				}
				usr.setCentroCustos(centroCustos);

				stmt.close();
				result1.close();
				stmt = con.prepareStatement("SELECT Ccu.codigoCentroCusto as ccusto FROM CentroCustoUsuario Ccu INNER JOIN Usuario u ON u.id_usuario = Ccu.id_usuario WHERE (u.login = ?)");
				stmt.setString(1, login);
				result1 = stmt.executeQuery();
				Collection<String> ccEstruturas = new HashSet<>();
				while(result1.next()) {
					ccEstruturas.add(result1.getString("ccusto"));
				}
				usr.setCcEstrutura(ccEstruturas);
			}
		}catch (SQLException ex){
			ex.printStackTrace();
		}catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(result1, stmt, con);
		}
		return usr;
	}

	
	/**
	 * The set is created before the query, so an unknown or inactive login or a database error
	 * yields an empty set, never null.
	 */
	@Deprecated
	public Collection<String> obterPermissoes(String username){
		Collection<String> lista = new HashSet<String>();
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
			stmt = con.prepareStatement("SELECT f.nome_curto as funcao FROM Usuario u INNER JOIN UsuarioPerfil up ON u.id_usuario = up.id_usuario INNER JOIN Perfil p ON up.id_perfil = p.id_perfil INNER JOIN PerfilFuncionalidade pf ON p.id_perfil = pf.id_perfil INNER JOIN Funcionalidade f ON pf.id_funcionalidade = f.id_funcionalidade INNER JOIN Aplicacao a ON f.id_aplicacao = a.id_aplicacao WHERE (u.login = ?) and ativo=1");
			stmt.setString(1, username);
			result = stmt.executeQuery();
			while(result.next())
				lista.add(result.getString("funcao"));
		} catch (SQLException ex){
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
            close(result, stmt, con);
        }
		return lista;
	}

	/**
	 * Returns null when no active user matches, when the column is null, or on any error; the null
	 * check avoids the Integer.valueOf failure the full loaders hit.
	 */
	@Deprecated
	public TipoAutenticacao obterTipoAutenticacaoPorLogin(String usuario) {
		TipoAutenticacao tipoAutenticacao = null;
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
			stmt = con.prepareStatement("SELECT tipoAutenticacao FROM Usuario WHERE (login = ?) and ativo=1");
			stmt.setString(1, usuario);
			result = stmt.executeQuery();
			if(result.next()){
				if(result.getString("tipoAutenticacao") != null){
					tipoAutenticacao = TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")));
				}
			}
		} catch (SQLException ex){
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
            close(result, stmt, con);
        }
		return tipoAutenticacao;
	}
}
