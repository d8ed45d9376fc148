/*
 * Reads whether a lotação may request retroactive trips from DepartamentoTipoSolicitacao,
 * defaulting to false.
 */
package br.org.garraro.fw.persistencia.dao.legado.control;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DepartamentoTipoSolicitacaoDAO extends GenericoDAO {

	public boolean lotacaoPodeSolicitarViagemRetroativa( Integer lotacaoDominio ) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = DriverManager.getConnection( this.urlsBDs.BD_BDAA_CONTROL() );
			String query = " SELECT liberacaoViagemRetroativo FROM DepartamentoTipoSolicitacao WHERE lotacaoDominio = ? ";
			pstmt = con.prepareStatement( query );
			pstmt.setInt( 1, lotacaoDominio );
			rs = pstmt.executeQuery();
			// The result of next is not checked: with no row, getBoolean throws, and the catch
			// turns that, a null argument or a connection failure into false. A SQL NULL flag also
			// reads as false.
			rs.next();
			return rs.getBoolean( "liberacaoViagemRetroativo" );
		} catch ( Exception e ) {
			return false;
		} finally {
			close( rs, pstmt, con );
		}
	}
	
}
