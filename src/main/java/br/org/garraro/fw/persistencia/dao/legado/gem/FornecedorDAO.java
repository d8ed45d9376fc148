/*
 * Builds lists of Entidade DTOs from entdf rows joined to entnt, upper-casing names and codes and,
 * for some rows, setting a CPF and a 7-character old code. obterTodas and obterTodosNovos then
 * open a second connection to another database and read the CPF of each employee row with
 * CD_SIT_FUN 1. Any entity whose code equals one of those CPFs is dropped from the result;
 * obterTodos skips this step. Connections live only for one call, and every exception is printed
 * and swallowed, so a caller gets a possibly partial list instead of an error.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Entidade;
import br.org.garraro.fw.service.IEntidade;
import br.org.garraro.fwe.exception.AcessoDadosException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FornecedorDAO extends GenericoDAO {

	public FornecedorDAO() throws AcessoDadosException {
	}

	public List<IEntidade> obterTodas() {
		List<IEntidade> lista = new ArrayList<IEntidade>();
		List<IEntidade> listaFinal = new ArrayList<IEntidade>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
		con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			// Combines two row sets. The first holds codes starting with E or P in group GFE with
			// status 0; the second holds codes not starting with D, E, F or P, whatever their
			// group or status. UNION removes rows repeated across both halves, and the result is
			// ordered by description.
			String select = "SELECT DISTINCT entdf.entdf_id AS codigo, entdf.entdf_dsc AS nome, entnt.entnt_dsc AS nt, entdf.entdf_uf4 AS participe, entdf.entdf_uf9 AS codigoAntigo FROM entdf LEFT OUTER JOIN entnt ON entdf.entdf_ntr = entnt.entnt_id "
							+ "WHERE (entdf.entdf_id LIKE 'E%' OR entdf.entdf_id LIKE 'P%') AND (entdf.entdf_gr = 'GFE') AND entdf_st = 0  UNION SELECT DISTINCT entdf.entdf_id AS codigo, entdf.entdf_dsc AS nome, entnt.entnt_dsc AS nt, entdf.entdf_uf4 AS participe, entdf.entdf_uf9 AS codigoAntigo FROM entdf LEFT OUTER JOIN entnt ON entdf.entdf_ntr = entnt.entnt_id WHERE entdf.entdf_id NOT LIKE 'D%' AND entdf.entdf_id NOT LIKE 'E%' AND entdf.entdf_id NOT LIKE 'F%' AND entdf.entdf_id NOT LIKE 'P%' ORDER BY entdf.entdf_dsc ";


			String select2 = "SELECT DP.NR_CPF AS CPF  " +
					"FROM FN_FUNCIONARIO F " +
					"INNER JOIN DP_DADOS_PESSOAIS DP ON F.CD_PESSOA = DP.CD_PESSOA " +
					"INNER JOIN  " +
					"TB_ESTRUTURA E ON F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO " +
					"INNER JOIN TB_CARGO C ON F.CD_CARGO = C.CD_CARGO " +
					"LEFT OUTER JOIN  " +
					"FN_CONVENIOS_FUN CONV_FUN ON F.CD_EMPRESA = CONV_FUN.CD_EMPRESA AND F.CD_PESSOA = CONV_FUN.CD_PESSOA " +
					" WHERE CD_SIT_FUN = 1";

			pstmt = con.prepareStatement(select);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				Entidade dto = new Entidade();

				// A NULL name or code throws NullPointerException here. The generic catch then
				// ends the loop, and the entities built so far are returned without the CPF
				// filter.
				String nome = rs.getString("nome").toUpperCase();
				dto.setNomeExtenso(nome);
				dto.setNomeAbreviado(nome);
				dto.setCodigo(rs.getString("codigo").toUpperCase());

				// Only non-P codes whose codigoAntigo has at least 7 characters get a CPF and a
				// 7-character old code; a null codigoAntigo gets neither.
				if (rs.getString("codigo").charAt(0) != 'P' && rs.getString("codigoAntigo") != null && rs.getString("codigoAntigo").length() > 6) {
					dto.setCpf(rs.getString("codigo"));
					// Keeps the first seven characters, so "12345678901" becomes "1234567". The
					// CPF is the code as read, before upper-casing.
					dto.setCodigoAntigo(rs.getString("codigoAntigo").substring(0, 7));
				}

				lista.add(dto);
				// Each entity goes into both lists. The removal loop below walks lista while
				// deleting from listaFinal, which avoids a ConcurrentModificationException from
				// changing the list being iterated.
				listaFinal.add(dto);
			}

			// Closes the first connection before the second database is opened, so only one
			// connection is held at a time; the finally block closes the second set.
			close(rs, pstmt, con);
			// remove da lista final as entidades cujo código é o CPF de um funcionário
			con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
			pstmt = con.prepareStatement(select2);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				for(IEntidade iEntidade : lista){
					// Compares the upper-cased code with the CPF text exactly, so a CPF stored
					// with other formatting or padding does not match. Every employee row scans
					// the whole entity list, so the cost grows with employees times entities.
					if(iEntidade.getCodigo().equals( rs.getString("CPF") )){
						listaFinal.remove(iEntidade);
					}
				}
			}


		} catch (SQLException ex) {
			// After any failure, listaFinal is returned as it stands. If the second query fails
			// part way, some entities whose code is an employee CPF may still be in the list.
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, pstmt, con);
		}
		return listaFinal;
	}

	/**
	 * Follows the same steps as obterTodas but uses only the second half of its query, codes not
	 * starting with D, E, F or P, and then applies the same CPF filter.
	 */
	public List<IEntidade> obterTodosNovos() {
		List<IEntidade> lista = new ArrayList<IEntidade>();
		List<IEntidade> listaFinal = new ArrayList<IEntidade>();
		Connection con = null;
		PreparedStatement pstmt = null;

		ResultSet rs = null;
		try {
		con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());



			String select = "SELECT DISTINCT entdf.entdf_id AS codigo, entdf.entdf_dsc AS nome, entnt.entnt_dsc AS nt, entdf.entdf_uf4 AS participe, entdf.entdf_uf9 AS codigoAntigo FROM entdf LEFT OUTER JOIN entnt ON entdf.entdf_ntr = entnt.entnt_id "
					+ "WHERE entdf.entdf_id NOT LIKE 'D%' AND entdf.entdf_id NOT LIKE 'E%' AND entdf.entdf_id NOT LIKE 'F%' AND entdf.entdf_id NOT LIKE 'P%' ORDER BY entdf.entdf_dsc ";


			String select2 = "SELECT DP.NR_CPF AS CPF  " +
					"FROM FN_FUNCIONARIO F " +
					"INNER JOIN DP_DADOS_PESSOAIS DP ON F.CD_PESSOA = DP.CD_PESSOA " +
					"INNER JOIN  " +
					"TB_ESTRUTURA E ON F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO " +
					"INNER JOIN TB_CARGO C ON F.CD_CARGO = C.CD_CARGO " +
					"LEFT OUTER JOIN  " +
					"FN_CONVENIOS_FUN CONV_FUN ON F.CD_EMPRESA = CONV_FUN.CD_EMPRESA AND F.CD_PESSOA = CONV_FUN.CD_PESSOA " +
					" WHERE CD_SIT_FUN = 1";

			pstmt = con.prepareStatement(select);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				Entidade dto = new Entidade();

				String nome = rs.getString("nome").toUpperCase();
				dto.setNomeExtenso(nome);
				dto.setNomeAbreviado(nome);
				dto.setCodigo(rs.getString("codigo").toUpperCase());

				if (rs.getString("codigo").charAt(0) != 'P' && rs.getString("codigoAntigo") != null && rs.getString("codigoAntigo").length() > 6) {
					dto.setCpf(rs.getString("codigo"));
					dto.setCodigoAntigo(rs.getString("codigoAntigo").substring(0, 7));
				}

				lista.add(dto);
				listaFinal.add(dto);
			}

			close(rs, pstmt, con);
			// remove da lista final as entidades cujo código é o CPF de um funcionário
			con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
			pstmt = con.prepareStatement(select2);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				for(IEntidade iEntidade : lista){
					if(iEntidade.getCodigo().equals( rs.getString("CPF") )){
						listaFinal.remove(iEntidade);
					}
				}
			}




		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, pstmt, con);
		}
		return listaFinal;
	}

	/**
	 * Reads the same rows as obterTodosNovos but keeps all of them. No second database is queried,
	 * so entities whose code equals an employee CPF stay in the list.
	 */
	public List<IEntidade> obterTodos() {
		List<IEntidade> lista = new ArrayList<IEntidade>();
		List<IEntidade> listaFinal = new ArrayList<IEntidade>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			String select = "SELECT DISTINCT entdf.entdf_id AS codigo, entdf.entdf_dsc AS nome, entnt.entnt_dsc AS nt, entdf.entdf_uf4 AS participe, entdf.entdf_uf9 AS codigoAntigo FROM entdf LEFT OUTER JOIN entnt ON entdf.entdf_ntr = entnt.entnt_id "
					+ "WHERE entdf.entdf_id NOT LIKE 'D%' AND entdf.entdf_id NOT LIKE 'E%' AND entdf.entdf_id NOT LIKE 'F%' AND entdf.entdf_id NOT LIKE 'P%' ORDER BY entdf.entdf_dsc ";

			pstmt = con.prepareStatement(select);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				Entidade dto = new Entidade();

				String nome = rs.getString("nome").toUpperCase();
				dto.setNomeExtenso(nome);
				dto.setNomeAbreviado(nome);
				dto.setCodigo(rs.getString("codigo").toUpperCase());

				if (rs.getString("codigo").charAt(0) != 'P' && rs.getString("codigoAntigo") != null && rs.getString("codigoAntigo").length() > 6) {
					dto.setCpf(rs.getString("codigo"));
					dto.setCodigoAntigo(rs.getString("codigoAntigo").substring(0, 7));
				}

				lista.add(dto);
				listaFinal.add(dto);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, pstmt, con);
		}
		return listaFinal;
	}


}
