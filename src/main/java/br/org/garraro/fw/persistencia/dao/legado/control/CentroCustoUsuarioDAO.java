/*
 * Finds the cost centres tied to a user, identified by a domain code, in BD_BDAA_CONTROL, either
 * through the user's departments or by direct assignment. One method resolves them to
 * CentroResponsabilidade objects via CentroCustoDAO, one climbs to their responsibility centres,
 * and one returns the raw codes. No method rethrows: failures are printed and an empty or partial
 * collection is returned.
 */
package br.org.garraro.fw.persistencia.dao.legado.control;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dao.legado.gem.CentroCustoDAO;
import br.org.garraro.fw.service.CentroResponsabilidade;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CentroCustoUsuarioDAO extends GenericoDAO {

	public Collection<CentroResponsabilidade> obterCCustoViajante( Integer codigoDominio ) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Map<String, String> centroCustos = new HashMap<String, String>();		
		List<CentroResponsabilidade> lista = new ArrayList<CentroResponsabilidade>(); 
		try {
			con = DriverManager.getConnection( this.urlsBDs.BD_BDAA_CONTROL() );
			// The UNION merges cost centres reached through DepartamentoUsuario and
			// DepartamentoCentroCusto with those assigned in CentroCustoUsuario, and drops codes
			// found by both paths; the domain code is bound to both placeholders.
			String query =
					" SELECT dcu.codigoCentroCusto as ccusto FROM DepartamentoCentroCusto dcu " +
					" INNER JOIN DepartamentoUsuario du ON du.codigoDepartamentoDominio = dcu.codigoDepartamentoDominio " +
					" INNER JOIN Usuario u ON u.id_usuario = du.id_usuario " +
					" WHERE (u.codigoDominio = ?) GROUP BY dcu.codigoCentroCusto " +
					" UNION " +
					" SELECT Ccu.codigoCentroCusto as ccusto FROM CentroCustoUsuario Ccu " +
					" INNER JOIN Usuario u ON u.id_usuario = Ccu.id_usuario " +
					" WHERE (u.codigoDominio = ?) GROUP BY ccu.codigoCentroCusto ORDER BY ccusto ";

			pstmt = con.prepareStatement( query );
			// A null codigoDominio fails unboxing here; the exception is caught and the empty list
			// is returned.
			pstmt.setInt( 1, codigoDominio );
			pstmt.setInt( 2, codigoDominio );
			rs = pstmt.executeQuery();
			while( rs.next() ) {
				// Keying the map by code drops any repeats, but its iteration order, and so the
				// order of ids, no longer follows ORDER BY ccusto.
				centroCustos.put( rs.getString( "ccusto" ), rs.getString( "ccusto" ) );
			}			
			String[] ids = new String[ centroCustos.size() ];
			int i = 0;
			for ( String cc : centroCustos.values() ) {
				ids[i] = cc;
				i++;
			}
			// Until this assignment succeeds, lista is the empty list created above, and that
			// empty list is what a failure returns.
			lista = new CentroCustoDAO().obterCentrosCustoPorId( ids );		
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} finally {
			close( rs, pstmt, con );
		}
		return lista;
	}
	
	
	/**
	 * Runs two lookups per cost centre: first the code of its responsibility centre, then the
	 * centre itself by short description. Codes are deduplicated in between, and the result is
	 * sorted by description.
	 */
	public Collection<CentroResponsabilidade> obterCRespViajante( Integer codigoDominio ) {
		Collection<CentroResponsabilidade> centroCustos = this.obterCCustoViajante( codigoDominio );		
		Map<String, String> cResps = new HashMap<String, String>();		
		ArrayList<CentroResponsabilidade> lista = new ArrayList<CentroResponsabilidade>();
		CentroCustoDAO custoDAO = new CentroCustoDAO();
		String cResp = null;
		try {
			for ( CentroResponsabilidade cCusto : centroCustos ) {
				cResp = custoDAO.obterCentroResponsabilidadePorCc( cCusto.getId() );
				if ( cResp != null ) {
					cResps.put( cResp, cResp );
				}
			}			
			for ( String cc : cResps.values() ) {
				if ( ( cc != null ) && ( !cc.equalsIgnoreCase("") ) ) {
					CentroResponsabilidade cResponsabilidade = custoDAO.obterCentroDeResponsabilidadePorDscCurta( cc );
					// Entries without an id or with an empty description are dropped; any
					// exception ends the work and returns what was gathered so far, unsorted.
					if ( ( cResponsabilidade != null ) && ( cResponsabilidade.getId() != null ) && ( !cResponsabilidade.getDescricao().equals("") ) ) {
						lista.add( cResponsabilidade );
					}
				}
			}
			Collections.sort( lista, new Comparator<CentroResponsabilidade>() {
				@Override
				public int compare( CentroResponsabilidade arg0, CentroResponsabilidade arg1 ) {
					// pt-BR collation sorts accented descriptions among their base letters, so one
					// starting with Á sorts among the A entries rather than after Z.
					Collator collator = Collator.getInstance( new Locale( "pt", "BR" ) );
					return collator.compare( arg0.getDescricao(), arg1.getDescricao() );	
				}
			});
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		return lista;
	}


	/**
	 * Same query as obterCCustoViajante, but returns the codes as read, in ORDER BY ccusto order,
	 * without resolving them.
	 */
	public Collection<String> obterCodigoCCustoViajante( Integer codigoDominio ) {
			Connection con = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			List<String> lista = new ArrayList<String>(); 
			try {
				con = DriverManager.getConnection( this.urlsBDs.BD_BDAA_CONTROL() );
				String query =
						" SELECT dcu.codigoCentroCusto as ccusto FROM DepartamentoCentroCusto dcu " +
						" INNER JOIN DepartamentoUsuario du ON du.codigoDepartamentoDominio = dcu.codigoDepartamentoDominio " +
						" INNER JOIN Usuario u ON u.id_usuario = du.id_usuario " +
						" WHERE (u.codigoDominio = ?) GROUP BY dcu.codigoCentroCusto " +
						" UNION " +
						" SELECT Ccu.codigoCentroCusto as ccusto FROM CentroCustoUsuario Ccu " +
						" INNER JOIN Usuario u ON u.id_usuario = Ccu.id_usuario " +
						" WHERE (u.codigoDominio = ?) GROUP BY ccu.codigoCentroCusto ORDER BY ccusto ";
	
				pstmt = con.prepareStatement( query );
				pstmt.setInt( 1, codigoDominio );
				pstmt.setInt( 2, codigoDominio );
				rs = pstmt.executeQuery();
				while( rs.next() ) {
					lista.add( rs.getString( "ccusto" ) );
				}			
			} catch ( Exception ex ) {
				ex.printStackTrace();
			} finally {
				close( rs, pstmt, con );
			}
			return lista;
	}
}
