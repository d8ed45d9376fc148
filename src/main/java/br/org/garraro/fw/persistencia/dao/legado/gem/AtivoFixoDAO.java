/*
 * Reads fixed-asset rows from the database reached through urlsBDs.BD_DBGEM_OBVIUS() and maps each
 * row into an AtivoFixo. Every method opens its own connection with DriverManager and runs a
 * prepared query; the filtered equipment search runs two. Each method copies columns into DTOs by
 * alias and hands the result set, statement and connection to the inherited close in a finally
 * block. No state is kept between calls. A failure in any method is printed and not rethrown, so
 * the caller gets the list built up to that point, which may be empty.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.AtivoFixo;
import br.org.garraro.fw.service.IAtivoFixo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtivoFixoDAO extends GenericoDAO{

	
	/**
	 * Obter Todos Os Ativos Fixos 
	 * @return	List<IAtivoFixo> - Lista De Ativos Fixos
	 */
	public List<IAtivoFixo> obterTodas(){
		List<IAtivoFixo> lista = new ArrayList<IAtivoFixo>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
							
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			//Select Para Obter os ativos fixos
			String select = "SELECT famit.famit_fco AS empresa, famit.famit_acc AS ccontabil, " +
					"famit.famit_id AS codigo, famit.famit_ast_dsc AS descricao, famit.famit_rsp AS responsavel, " +
					"famit.famit_hlr AS detentor, famit.famit_tag AS tombo, famit.famit_st AS situacao, " +
					"famit.famit_lct AS localizacao, famitb.famitb_ser_nb AS serial, famtra.famtra_brd AS fabricante, " +
					"famtra.famtra_mde AS modelo " +
					"FROM famtra " +
					"RIGHT OUTER JOIN famit ON famtra.famtra_ast_id = famit.famit_id " +
					"LEFT OUTER JOIN famitb ON famit.famit_id = famitb.famitb_id";
			// famit sits on the right of the RIGHT OUTER JOIN, so every famit row comes back even
			// with no famtra row; fabricante and modelo are then null, as is serial when famitb
			// has no match. An asset matching several famtra or famitb rows appears once per
			// combination.
			pstmt = con.prepareStatement(select);
			rs = pstmt.executeQuery();			
						
			while(rs.next()){
				
				AtivoFixo dto = new AtivoFixo();
				// Columns are read by their AS aliases, so renaming an alias in the query must be
				// matched in these getString calls.
				dto.setEmpresa(rs.getString("empresa"));				
				dto.setCcontabil(rs.getString("ccontabil"));
				dto.setCodigo(rs.getString("codigo"));
				dto.setDescricao(rs.getString("descricao"));
				dto.setResponsavel(rs.getString("responsavel"));
				dto.setDetentor(rs.getString("detentor"));
				dto.setTombo(rs.getString("tombo"));
				dto.setSituacao(rs.getString("situacao"));
				dto.setLocalizacao(rs.getString("localizacao"));
				dto.setSerial(rs.getString("serial"));
				dto.setFabricante(rs.getString("fabricante"));
				dto.setModelo(rs.getString("modelo"));
				
				lista.add(dto);
				
			}
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			close(rs, pstmt, con);
		}
				
		return lista;
	}

	/**
	 * Obter todos os Ativos Fixos filtrados por Conta Contabil e Empresa
	 * @return List<IAtivoFixo>
	 */
	public List<IAtivoFixo> obterPorContaContabilEmpresa(String ccusto, String empresa){
		List<IAtivoFixo> lista = new ArrayList<IAtivoFixo>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
							
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			//Select Para Obter os ativos fixos
			String select = "SELECT famit.famit_fco AS empresa, famit.famit_acc AS ccontabil, " +
					"famit.famit_id AS codigo, famit.famit_ast_dsc AS descricao, famit.famit_rsp AS responsavel, " +
					"famit.famit_hlr AS detentor, famit.famit_tag AS tombo, famit.famit_st AS situacao, " +
					"famit.famit_lct AS localizacao, famitb.famitb_ser_nb AS serial, famtra.famtra_brd AS fabricante, " +
					"famtra.famtra_mde AS modelo " +
					"FROM famtra " +
					"RIGHT OUTER JOIN famit ON famtra.famtra_ast_id = famit.famit_id " +
					"LEFT OUTER JOIN famitb ON famit.famit_id = famitb.famitb_id " +
					"WHERE (famit.famit_acc = ?) AND (famit.famit_fco = ?)";
			pstmt = con.prepareStatement(select);
			// Same query as obterTodas plus two exact matches: ccusto against famit_acc (the
			// column aliased ccontabil) and empresa against famit_fco.
			pstmt.setString(1, ccusto);
			pstmt.setString(2, empresa);
			rs = pstmt.executeQuery();			
						
			while(rs.next()){
				
				AtivoFixo dto = new AtivoFixo();
				dto.setEmpresa(rs.getString("empresa"));				
				dto.setCcontabil(rs.getString("ccontabil"));
				dto.setCodigo(rs.getString("codigo"));
				dto.setDescricao(rs.getString("descricao"));
				dto.setResponsavel(rs.getString("responsavel"));
				dto.setDetentor(rs.getString("detentor"));
				dto.setTombo(rs.getString("tombo"));
				dto.setSituacao(rs.getString("situacao"));
				dto.setLocalizacao(rs.getString("localizacao"));
				dto.setSerial(rs.getString("serial"));
				dto.setFabricante(rs.getString("fabricante"));
				dto.setModelo(rs.getString("modelo"));
				
				lista.add(dto);
				
			}
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			close(rs, pstmt, con);
		}
				
		return lista;
	}
	

	/**
	 * Obter todos os Ativos Fixos filtrados por Conta Contabil, Empresa e Situacao
	 * @return List<IAtivoFixo>
	 */
	public List<IAtivoFixo> obterPorContaContabilEmpresaSituacao(String ccusto, String empresa, String situacao){
		List<IAtivoFixo> lista = new ArrayList<IAtivoFixo>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
							
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			//Select Para Obter os ativos fixos
			String select = "SELECT famit.famit_fco AS empresa, famit.famit_acc AS ccontabil, " +
							"famit.famit_id AS codigo, famit.famit_ast_dsc AS descricao, " +
							"famit.famit_rsp AS responsavel, entdf.entdf_dsc AS detentor, " +
							"famit.famit_tag AS tombo, " +
							"famit.famit_st AS situacao, famit.famit_lct AS localizacao, " +
							"famitb.famitb_ser_nb AS serial, famtra.famtra_brd AS fabricante, " +
							"famtra.famtra_mde AS modelo " +
							"FROM entdf " +
							"RIGHT OUTER JOIN famit ON entdf.entdf_id = famit.famit_hlr " +
							"LEFT OUTER JOIN famtra ON famit.famit_id = famtra.famtra_ast_id " +
							"LEFT OUTER JOIN famitb ON famit.famit_id = famitb.famitb_id " +
							"WHERE (famit.famit_acc = ?) AND (famit.famit_fco = ?) AND (famit.famit_st = ?)";
			// Here detentor is the entdf description joined on famit_hlr rather than the raw
			// famit_hlr value. famit anchors the joins through a RIGHT and then LEFT OUTER JOINs,
			// so assets without an entdf, famtra or famitb row are still returned. situacao must
			// equal famit_st exactly.
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, ccusto);
			pstmt.setString(2, empresa);
			pstmt.setString(3, situacao);
			rs = pstmt.executeQuery();			
						
			while(rs.next()){				
				
				AtivoFixo dto = new AtivoFixo();
				dto.setEmpresa(rs.getString("empresa"));				
				dto.setCcontabil(rs.getString("ccontabil"));
				dto.setCodigo(rs.getString("codigo"));
				dto.setDescricao(rs.getString("descricao"));
				dto.setResponsavel(rs.getString("responsavel"));
				dto.setDetentor(rs.getString("detentor"));
				dto.setTombo(rs.getString("tombo"));
				dto.setSituacao(rs.getString("situacao"));
				dto.setLocalizacao(rs.getString("localizacao"));
				dto.setSerial(rs.getString("serial"));
				dto.setFabricante(rs.getString("fabricante"));
				dto.setModelo(rs.getString("modelo"));
				
				lista.add(dto);
				
			}			
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			close(rs, pstmt, con);
		}
				
		return lista;
	}
	
	
	/**
	 * Obter todos os equipamentos pelo Centro de Despesa, Empresa e Filtros
	 * 
	 * ccusto e empresa são obrigatorios.
	 * 
	 * @return List<IAtivoFixo>
	 */
	public List<IAtivoFixo> obterEquipamentoPorContaContabilEmpresaFiltro(String ccusto, String empresa, IAtivoFixo ativofixo){
		// Items are keyed by codigo (famit_id) so the second query's names can be attached by
		// code; if the joins return several rows for one code, the last row read replaces the
		// earlier ones.
		Map<String, AtivoFixo> resultadoItens = new HashMap<String, AtivoFixo>();
		// Maps codigo to the famiti_con value read by the second query.
		Map<String, String> resultadoNomeRede = new HashMap<String, String>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String select = "";
		try {
							
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			//Select Para Obter os equipamentos
			select = "SELECT DISTINCT " +
					"famit.famit_id AS codigo, famit.famit_fco AS empresa, famit.famit_acc AS ccontabil, " +
					"famit.famit_ast_dsc AS descricao, strel_2.strel_dsc AS responsavel, entdf.entdf_dsc AS detentor, " +
					"famit.famit_tag AS tombo, famit.famit_st AS situacao, strel_1.strel_dsc AS localizacao, " +
					"famitb.famitb_ser_nb AS serial, famtra.famtra_brd AS fabricante, famtra.famtra_mde AS modelo, " +
					"famit.famit_rsp, famit.famit_lct " +
					"FROM strel strel_1 " +
					"RIGHT OUTER JOIN famit ON strel_1.strel_id = famit.famit_lct " +
					"LEFT OUTER JOIN strel strel_2 ON famit.famit_rsp = strel_2.strel_id " +
					"LEFT OUTER JOIN entdf ON famit.famit_hlr = entdf.entdf_id " +
					"LEFT OUTER JOIN famtra ON famit.famit_id = famtra.famtra_ast_id " +
					"LEFT OUTER JOIN famitb ON famit.famit_id = famitb.famitb_id " +
					"WHERE (famit.famit_acc = ?) AND (famit.famit_fco = ?) AND (famit.famit_st LIKE ?) AND (famit.famit_id LIKE ?) AND (famit.famit_ast_dsc LIKE ?) AND " +
					"(COALESCE(entdf.entdf_dsc, '') LIKE ?) AND (famit.famit_tag LIKE ?) AND (COALESCE(famitb.famitb_ser_nb, '') LIKE ?) AND (COALESCE(famtra.famtra_brd, '') LIKE ?) AND " +
					"(COALESCE(famtra.famtra_mde, '') LIKE ?) AND (COALESCE(strel_1.strel_dsc, '') LIKE ?) AND (COALESCE(strel_2.strel_dsc, '') LIKE ?) " +
					"ORDER BY famit.famit_rsp,famit.famit_lct";		
			 // The WHERE clause has twelve placeholders and cont walks them in the order they
			 // appear, so a new condition must be bound here at the same position.
			 pstmt = con.prepareStatement(select);
			 int cont = 1;
			 pstmt.setString(cont++, ccusto);
			 pstmt.setString(cont++, empresa);
			 // Each filter field is wrapped as %value%, a contains-match, and an empty field gives
			 // '%%', which matches any non-null column. The joined descriptions are wrapped in
			 // COALESCE(..., ''), so an asset lacking an entdf, famtra, famitb or strel row still
			 // passes an empty filter. famit_st, famit_id, famit_ast_dsc and famit_tag have no
			 // COALESCE, so a null in one of them excludes the row.
			 pstmt.setString(cont++, "%" + ativofixo.getSituacao() + "%");
			 pstmt.setString(cont++, "%" + ativofixo.getCodigo() + "%");
			 pstmt.setString(cont++, "%" + ativofixo.getDescricao() + "%");
			 pstmt.setString(cont++, "%" + ativofixo.getDetentor() + "%");
			 pstmt.setString(cont++, "%" + ativofixo.getTombo() + "%");
			 pstmt.setString(cont++, "%" + ativofixo.getSerial() + "%");
			 pstmt.setString(cont++, "%" + ativofixo.getFabricante() + "%");
			 pstmt.setString(cont++, "%" + ativofixo.getModelo() + "%");
			 // localizacao and responsavel are matched against the strel_1 and strel_2
			 // descriptions, the same texts the DTO receives, not against the famit_lct and
			 // famit_rsp codes.
			 pstmt.setString(cont++, "%" + ativofixo.getLocalizacao() + "%");
			 pstmt.setString(cont++, "%" + ativofixo.getResponsavel() + "%");
			 rs = pstmt.executeQuery();		
			
			while(rs.next()){
				AtivoFixo dto = new AtivoFixo();
				dto.setEmpresa(rs.getString("empresa"));
				dto.setCcontabil(rs.getString("ccontabil"));
				dto.setCodigo(rs.getString("codigo"));
				dto.setDescricao(rs.getString("descricao"));
				// responsavel and localizacao hold strel descriptions; the raw famit_rsp and
				// famit_lct columns are selected only so the DISTINCT query can order by them.
				dto.setResponsavel(rs.getString("responsavel"));
				dto.setDetentor(rs.getString("detentor"));
				dto.setTombo(rs.getString("tombo"));
				dto.setSituacao(rs.getString("situacao"));
				dto.setLocalizacao(rs.getString("localizacao"));
				dto.setSerial(rs.getString("serial"));
				dto.setFabricante(rs.getString("fabricante"));
				dto.setModelo(rs.getString("modelo"));
				
				resultadoItens.put(dto.getCodigo(),dto);
			}
			
			// Second query on the same connection: for the same ccusto and empresa, reads
			// famiti_con from famiti rows whose famiti_seq_usr_fld is 'NREDE'.
			select = "SELECT DISTINCT famiti_id AS codigo, famiti_con AS nomerede " +
					"FROM famiti " +
					"WHERE (famiti_seq_usr_fld = 'NREDE') AND (famiti_acc = ?) AND (famiti_fco = ?)";
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, ccusto);
			pstmt.setString(2, empresa);
			rs = pstmt.executeQuery();			
			
			while(rs.next()){				
				
				// A code with several distinct names keeps the last one read.
				resultadoNomeRede.put(rs.getString("codigo"), rs.getString("nomerede"));
			
			}
			
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			close(rs, pstmt, con);
		}		
		
		// The merge runs after the resources are closed. Names whose code is not in resultadoItens
		// are dropped, and items with no name are left unchanged.
		for(String codigo : resultadoNomeRede.keySet()){
			if(resultadoItens.containsKey(codigo)){
				resultadoItens.get(codigo).setNomeRede(resultadoNomeRede.get(codigo));
			}
		}
		
		// The HashMap discards the SQL ORDER BY, so the final order comes only from
		// Collections.sort. That sort uses AtivoFixo's own compareTo, which the raw List lets
		// through without a compile-time check.
		List resultado = new ArrayList();
	    resultado.addAll(resultadoItens.values());
	    Collections.sort(resultado);
		
		return resultado;
	}

	/*
	 * Obter AtivoFixo por diferentes campos como Codigo, Descricao e situacao
	 */
	public List<IAtivoFixo> obterPorFiltro(IAtivoFixo ativofixo) {
		List<IAtivoFixo> resultadoItens = new ArrayList<IAtivoFixo>();
		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String select = "";
		try {
							
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			//Select Para Obter os ativos fixos
			select = "SELECT DISTINCT famit.famit_id AS codigo, famit.famit_fco AS empresa, famit.famit_acc AS ccontabil, " +
					"famit.famit_ast_dsc AS descricao, famit.famit_tag AS tombo, famit.famit_st AS situacao, strel.strel_dsc AS localizacao, " +
					"famit.famit_cce2 AS centrocusto, famit.famit_lct " +
					"FROM strel " +
					"RIGHT OUTER JOIN famit ON strel.strel_id = famit.famit_lct " +
					"WHERE  (famit.famit_acc like ?) AND (famit.famit_fco = ?) AND (famit.famit_st LIKE ?) AND " +
					"(famit.famit_id LIKE ?) AND (famit.famit_ast_dsc LIKE ?) AND (famit.famit_tag LIKE ?) " +
					"ORDER BY famit.famit_lct";
			 // Unlike the other searches, ccontabil is a contains-match rather than exact, and
			 // empresa is fixed to 'FE01', so the filter's empresa is not used. Only the location
			 // description is joined from strel.
			 pstmt = con.prepareStatement(select);
			 int cont = 1;
			 pstmt.setString(cont++, "%" + ativofixo.getCcontabil() + "%");			 
			 pstmt.setString(cont++, "FE01");
			 pstmt.setString(cont++, "%" + ativofixo.getSituacao() + "%");
			 pstmt.setString(cont++, "%" + ativofixo.getCodigo() + "%");
			 pstmt.setString(cont++, "%" + ativofixo.getDescricao() + "%");
			 pstmt.setString(cont++, "%" + ativofixo.getTombo() + "%");			 			 
			 rs = pstmt.executeQuery();		
			
			while(rs.next()){
				AtivoFixo dto = new AtivoFixo();
				dto.setEmpresa(rs.getString("empresa"));
				dto.setCcontabil(rs.getString("ccontabil"));
				dto.setCodigo(rs.getString("codigo"));
				dto.setDescricao(rs.getString("descricao"));
				dto.setTombo(rs.getString("tombo"));
				dto.setSituacao(rs.getString("situacao"));
				dto.setLocalizacao(rs.getString("localizacao"));
				// Only the columns this query selects are set: responsavel, detentor, serial,
				// fabricante and modelo are not set, and centroCusto comes from famit_cce2.
				dto.setCentroCusto(rs.getString("centrocusto"));
				
				// Rows go straight into the list, so they keep the query's ORDER BY famit_lct
				// order.
				resultadoItens.add(dto);
			}
		
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			close(rs, pstmt, con);
		}	
		
		return resultadoItens;
	}
	
	
}
