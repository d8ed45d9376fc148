/*
 * Lists cost centres of company code 1 from bethadba.foccustos, keeping only codes above 100, as
 * CentroResponsabilidade objects with the code as id and the name as description. A failure is
 * printed, and the list read so far is returned.
 */
package br.org.garraro.fw.persistencia.dao.dominiosistemas;

import br.org.garraro.fw.persistencia.dao.base.SybaseGenericoDAO;
import br.org.garraro.fw.service.CentroResponsabilidade;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class DominioCentroCustoDAO extends SybaseGenericoDAO  {

    public List<CentroResponsabilidade> obterCentrosDeCusto() 
    {
        List<CentroResponsabilidade> ccs = new ArrayList<CentroResponsabilidade>();
	ResultSet result = null;
		
	Connection con = null;
	PreparedStatement stmt = null;
	try 
        {
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());

	    stmt = con.prepareStatement("SELECT i_ccustos,nome FROM [bethadba].[foccustos] WHERE codi_emp = 1 AND i_ccustos > 100");

	    result = stmt.executeQuery();

	    while(result.next()) 
            {
		CentroResponsabilidade cc = new CentroResponsabilidade();
                // Read with getString, so the numeric code is kept as text in the id.
                cc.setId(result.getString("i_ccustos"));
                cc.setDescricao(result.getString("nome"));

                ccs.add(cc);
            }
	}
        catch(Exception ex) 
        {
            ex.printStackTrace();
        } 
	finally 
        {
            close(result, stmt, con);
 	}

	return ccs;

    }    
}
