/*
 * Loads every row of the Projeto table into Projeto objects. It opens a connection from the URL
 * that the inherited urlsBDs field supplies, and releases the result set, statement and connection
 * through the inherited close method.
 */
package br.org.garraro.fw.persistencia.dao.sgp;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Projeto;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProjetoDAO extends GenericoDAO{

    public List<Projeto> obterProjetos(){

        List <Projeto> proj = new ArrayList<Projeto>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            // A new connection is opened on each call and held only in this local variable.
            con =DriverManager.getConnection(urlsBDs.BD_FLEMMAP_FLEM());

            stmt = con.prepareStatement("SELECT id_projeto AS id, nome AS nome, nomeCurto AS curto, descricao AS descricao FROM Projeto");
            result = stmt.executeQuery();

            while (result.next()) {
                Projeto p = new Projeto();
                p.setId(result.getInt("id"));
                p.setNome(result.getString("nome"));
                p.setNomeCurto(result.getString("curto"));
                p.setDescricao(result.getString("descricao"));
                proj.add(p);
            }
        } catch (SQLException ex){
            ex.printStackTrace();
            // On failure the list holds only the rows mapped before the error, possibly none; the
            // finally block still closes the resources before this return takes effect.
            return proj;
        } finally {
            close(result, stmt ,con);
        }



        return proj;

    }


}
