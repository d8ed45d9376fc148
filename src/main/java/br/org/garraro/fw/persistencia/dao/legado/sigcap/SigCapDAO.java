package br.org.garraro.fw.persistencia.dao.legado.sigcap;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SigCapDAO extends GenericoDAO {

    /**
     * Renumbers every TB_CER_CANDIDATO row in ascending Idt_Candidato order. The numbering
     * continues from the newest Cursista code, or from ultimoCodigo when Cursista is empty. Rows
     * are updated one at a time with no transaction handling, so a failure partway leaves earlier
     * rows already renumbered.
     */
    public void converterCodAntigo(String ultimoCodigo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        PreparedStatement pstmtUpd = null;
        ResultSet rs = null;
        CursistaUtil cursistaUtil = new CursistaUtil();

        String codOld = "";
        String codNew = "";

        try {
            con = DriverManager.getConnection(urlsBDs.BD_SIGCAP());

            //obtem o ultimo codigo gerado no sigcap
            pstmt = con.prepareStatement("SELECT TOP 1 codigo FROM Cursista ORDER BY id_cursista DESC");
            rs = pstmt.executeQuery();
            if (rs.next()) {
                codOld = rs.getString("codigo");
                System.out.println(codOld);
            } else {
                codOld = ultimoCodigo;
                System.out.println("ultimoCodigo: " + codOld);
            }

            // The first connection and its statement are closed before con, pstmt and rs are
            // reassigned. Only the last objects reach the finally block.
            close(rs, pstmt, con);
            con = DriverManager.getConnection(urlsBDs.BD_SAEB_GESTAO());

            //pega todos os candidatos e gera novo cod
            pstmt = con.prepareStatement("SELECT Idt_Candidato FROM TB_CER_CANDIDATO ORDER BY Idt_Candidato ASC");
            rs = pstmt.executeQuery();

            // The update statement is prepared once and reused for every row. The result set rs
            // stays open throughout.
            pstmtUpd = con.prepareStatement("UPDATE TB_CER_CANDIDATO SET Cod_Candidato = ? WHERE Idt_Candidato = ?");
            while (rs.next()) {
                codNew = cursistaUtil.novoCodigo(codOld);

                //atualiza os registros com esse codigo gerado
                pstmtUpd.setString(1, codNew);
                pstmtUpd.setInt(2, rs.getInt("Idt_Candidato"));
                pstmtUpd.executeUpdate();
                System.out.println(rs.getInt("Idt_Candidato") + ", " + codNew);

                // Each new code becomes the seed for the next row, so the codes increase in the
                // same order as Idt_Candidato.
                codOld = codNew;
            }

        } catch (SQLException ex) {
            ex.printStackTrace();//ToDo: substituir por log de nivel severo
        }  catch (Exception ex) {
            ex.printStackTrace();//ToDo: substituir por log de nivel severo
        } finally {
            close(null, pstmtUpd);
            close(rs, pstmt, con);
        }
    }

    public static void main(String[] args) {
        new SigCapDAO().converterCodAntigo("40813");
    }

}
