/*
 * Reads every attendance record from the frequency database in one query, joining each entry to
 * its movement type and employee, and maps the rows into Frequencia objects; on an error the trace
 * is printed and the rows read so far are returned.
 */
package br.org.garraro.fw.persistencia.dao;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Frequencia;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class FrequenciaDAO extends GenericoDAO {

    public List<Frequencia> listarFrenquenciaAntiga() {
        List<Frequencia> frequencias = new ArrayList<>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_FREQUENCIA());
            // horas_trabalhadas counts minutes because DATEDIFF uses MI: entries 08:00 to 12:00
            // and 13:00 to 17:00 give 240 + 240 = 480. If any of the four times is null the sum is
            // null and getInt returns 0. Inner joins drop entries whose obs has no movement type
            // or whose matricula has no employee.
            stmt = con.prepareStatement(
                    "select func.matricula, freq.data, freq.entrada_am, freq.saida_am, freq.entrada_pm, freq.saida_pm, mov.tipos tipo_mvto, ((DATEDIFF(MI, freq.entrada_pm, freq.saida_pm)) + (DATEDIFF(MI, freq.entrada_am, freq.saida_am))) horas_trabalhadas  from tb_frequencia freq inner join tb_movimentacao mov on (freq.obs = mov.tipos) inner join tb_funcionario func on (freq.matricula = func.matricula);");
            result = stmt.executeQuery();
            while (result.next()) {
                Frequencia frequencia = new Frequencia();

                frequencia.setMatricula(result.getInt("matricula"));
                frequencia.setData(result.getDate("data"));
                frequencia.setEntradaAm(result.getTimestamp("entrada_am"));
                frequencia.setSaidaAm(result.getTimestamp("saida_am"));
                frequencia.setEntradaPm(result.getTimestamp("entrada_pm"));
                frequencia.setSaidaPm(result.getTimestamp("saida_pm"));
                frequencia.setHorasTrabalhadas(result.getInt("horas_trabalhadas"));
                frequencia.setTipoMvto(result.getString("tipo_mvto"));

                frequencias.add(frequencia);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return frequencias;
    }
}
