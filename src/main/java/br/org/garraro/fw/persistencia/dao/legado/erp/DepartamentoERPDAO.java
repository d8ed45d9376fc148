package br.org.garraro.fw.persistencia.dao.legado.erp;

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

/**
 * Reads department/lotação records from the ERP-Server database. Methods catch and print errors
 * and return empty or partly filled results instead of throwing.
 */
public class DepartamentoERPDAO extends GenericoDAO {

	public static DepartamentoERPDAO getInstancia() {
		/*
		 * expõe uma instancia e mantém privado o construtor
		 */
		return new DepartamentoERPDAO();
	}

	private DepartamentoERPDAO() {
	}

	/**
	 * Obtem a lista de Departamento/Lotacao do sistema ERP-Server
	 * @return Retorna uma lista de Departamento/Lotacao do sistema ERP-Server
	 */
	public List<Departamento> obterDepartamentosERPServico() {
		// A null name skips the LIKE filter, so every department is returned.
		return obterDepartamentosErpServicoPorNome(null);
	}

	/**
	 * Obtem o mapa com a lista de Departamento/Lotacao do sistema ERP-Server
	 * @return Retorna o mapa com a lista de Departamento/Lotacao do sistema ERP-Server
	 */
	public Map<String, Departamento> obterDepartamentosErpServicoMap() {
		Map<String, Departamento> departamentos = new HashMap<String, Departamento>();
		for (Departamento d : obterDepartamentosERPServico()) {
			// Keyed by the string form of the domain code. A null code makes toString throw, and a
			// duplicate code keeps the last department read.
			departamentos.put(d.getCodigoDominio().toString(), d);
		}
		return departamentos;
	}

	/**
	 * Obtem o objeto Departamento através do código de Domínio
	 * @param codigoDominio -> Código do Departamento/Lotação
	 * @return Retorna o objeto Departamento/Lotação do sistema ERP-Server
	 */
	public Departamento obterDepartamentoErpServicoPorCodigoDominio(Integer codigoDominio) {
		ResultSet result = null;		
		Connection con = null;
		PreparedStatement stmt = null;
		// Returned even when nothing matches, so "not found" is a Departamento with unset fields,
		// not null.
		Departamento d = new Departamento();
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDERPSERV_FLEM());
			stmt = con.prepareStatement("SELECT * FROM departamento WHERE cod_lotacao_dominio = ?");
			// A null codigoDominio fails when unboxed. The error is caught below and an empty
			// Departamento is returned.
			stmt.setInt(1, codigoDominio);
			result = stmt.executeQuery();
			// When several rows match, each one overwrites the fields and the last row wins.
			while (result.next()) {
				// trim() fails on a NULL column value. The catch then returns d with only the
				// fields set so far.
				d.setCodigoHR(result.getString("cod_lotacao_hr").trim());
				d.setCodigoDominio(result.getInt("cod_lotacao_dominio"));
				d.setNome(result.getString("nom_dept").trim());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(result, stmt, con);
		}
		return d;

	}

	/**
	 * Obtem o objeto Departamento através do código do Recursos Humanos (HR)
	 * @param codigo -> Código do Departamento/Lotação
	 * @return Retorna o objeto Departamento/Lotação do sistema ERP-Server
	 */
	public Departamento obterDepartamentoErpServicoPorCodigoHR(String codigo) {
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		Departamento d = new Departamento();
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDERPSERV_FLEM());
			stmt = con.prepareStatement("SELECT * FROM departamento WHERE cod_lotacao_hr = ?");
			stmt.setString(1, codigo);
			result = stmt.executeQuery();
			// As with the domain lookup, the last matching row wins, and an unmatched code returns
			// an empty Departamento.
			while (result.next()) {
				d.setCodigoHR(result.getString("cod_lotacao_hr").trim());
				d.setCodigoDominio(result.getInt("cod_lotacao_dominio"));
				d.setNome(result.getString("nom_dept").trim());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(result, stmt, con);
		}
		return d;
	}

	/**
	 * Obtem a lista de Departamento/Lotacao do sistema ERP-Server através do nome do Departamento
	 * @param nom_dept -> Nome do Departamento/Lotação
	 * @return Retorna a lista de Departamento/Lotação do sistema ERP-Server
	 */
	public List<Departamento> obterDepartamentosErpServicoPorNome(String nom_dept) {
		List<Departamento> departamentos = new ArrayList<Departamento>();
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_BDERPSERV_FLEM());
			StringBuilder sql = new StringBuilder().append("SELECT * FROM departamento");
			// The filter is added only for a non-empty name. The same test must guard the bind
			// below so the placeholder count matches.
			if (nom_dept != null && !nom_dept.isEmpty()) {
				sql.append(" WHERE nom_dept LIKE ? ");
			}
			stmt = con.prepareStatement(sql.toString());
			if (nom_dept != null && !nom_dept.isEmpty()) {
				// Wrapped in % for a substring match. Any % or _ the caller includes also act as
				// wildcards.
				stmt.setString(1, "%" + nom_dept +"%");
			}
			result = stmt.executeQuery();
			while (result.next()) {
				Departamento d = new Departamento();
				d.setCodigoHR(result.getString("cod_lotacao_hr").trim());
				d.setCodigoDominio(result.getInt("cod_lotacao_dominio"));
				d.setNome(result.getString("nom_dept").trim());
				departamentos.add(d);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(result, stmt, con);
		}
		return departamentos;
	}

	/**
	 * Obtem o mapa com a lista de Departamento/Lotacao do sistema ERP-Server através do nome do Departamento
	 * @param nome -> nome do Departamento/Lotação
	 * @return Retorna o mapa com a lista de Departamento/Lotacao do sistema ERP-Server através do nome do Departamento
	 */
	public Map<String, Departamento> obterMapDepartamentosErpServicoPorNome(String nome) {
		Map<String, Departamento> departamentos = new HashMap<String, Departamento>();
		for (Departamento d : obterDepartamentosErpServicoPorNome(nome)) {
			departamentos.put(d.getCodigoDominio().toString(), d);
		}
		return departamentos;
	}

}
