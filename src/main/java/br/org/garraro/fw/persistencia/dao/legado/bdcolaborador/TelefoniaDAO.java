/*
 * Reads telephone data from the collaborator database: the extension inventory, bills per
 * extension, and bill totals per operator and month. Each method opens a connection through
 * DriverManager and maps every row of one fixed query into a DTO in a raw ArrayList. It then
 * closes its resources through GenericoDAO and returns the list. SQL errors reach the caller as
 * SQLException.
 */
package br.org.garraro.fw.persistencia.dao.legado.bdcolaborador;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.ContaTelefonia;
import br.org.garraro.fw.persistencia.dto.Ramal;
import br.org.garraro.fw.persistencia.dto.RamalConta;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class TelefoniaDAO extends GenericoDAO {

    /**
     * Builds one Ramal per telRamal row. The number is prefix and extension joined as text, so
     * prefix "3115" and extension "2040" give "31152040". Under JDBC, getInt returns 0 for an SQL
     * NULL column and getBoolean returns false.
     */
    public Collection obterRamais() throws SQLException {
        Connection con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
        PreparedStatement stmt = con.prepareStatement("SELECT num_prefixo AS prefixo, num_ramal AS numero, cod_ccusto AS centrocusto, idt_cat AS categoria, idt_dept AS departamento, idt_colab AS resp,  des_observacoes AS obs, idt_digital AS digital, idt_bloqueio AS bloqueio, idt_bina AS bina, idt_ativa AS ativo, idt_senha AS senha FROM telRamal");
        ResultSet rs = stmt.executeQuery();
        ArrayList lista = new ArrayList();
        while (rs.next()) {
            Ramal r = new Ramal();
            r.setNumero(rs.getString("prefixo") + rs.getString("numero"));
            r.setResponsavel(rs.getInt("resp"));
            r.setCentroCusto(rs.getString("centrocusto"));
            r.setAtivo(rs.getBoolean("ativo"));
            r.setBina(rs.getBoolean("bina"));
            r.setCategoria(rs.getInt("categoria"));
            r.setDepartamento(rs.getInt("departamento"));
            r.setObservacao(rs.getString("obs"));
            r.setDigital(rs.getBoolean("digital"));
            r.setBloqueado(rs.getBoolean("bloqueio"));
            r.setSenha(rs.getBoolean("senha"));
            lista.add(r);
        }
        stmt.close();close(rs,stmt,con);
        return lista;
    }

    /**
     * Joins each telConta bill to its extension's prefix and responsible collaborator with a LEFT
     * OUTER JOIN, so bills whose extension is missing from telRamal are still listed. For those
     * bills, pre is NULL, which string concatenation turns into the text "null" before the
     * extension number, and resp reads as 0. Department and cost centre come from the bill row,
     * not the extension.
     */
    public Collection obterContasRamais() throws SQLException {
        Connection con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
        PreparedStatement stmt = con.prepareStatement("SELECT telRamal.num_prefixo AS pre, telConta.num_ramal AS ramal, telConta.mes_conta AS mes, telConta.ano_conta AS ano, telRamal.idt_colab AS resp, telConta.val_conta AS valor, telConta.cod_ccusto AS cc, telConta.idt_operadora AS op, telConta.idt_dept AS dep FROM telConta LEFT OUTER JOIN telRamal ON telConta.num_ramal = telRamal.num_ramal");
        ResultSet rs = stmt.executeQuery();
        ArrayList lista = new ArrayList();
        while (rs.next()) {
            RamalConta r = new RamalConta();
            r.setRamal(rs.getString("pre") + rs.getString("ramal"));
            r.setMes(rs.getString("mes"));
            r.setAno(rs.getString("ano"));
            r.setValor(rs.getFloat("valor"));
            r.setOperadora(rs.getInt("op"));
            r.setDepartamento(rs.getInt("dep"));
            r.setCentroCusto(rs.getString("cc"));
            r.setResponsavel(rs.getInt("resp"));
            lista.add(r);
        }
        stmt.close();
        close(rs,stmt,con);
        return lista;
    }

    /**
     * Sums val_conta per operator, year and month, counting only bills that have a due date.
     * Results come newest period first and, within a period, higher operator ids first. Month and
     * year are read as strings, and getFloat narrows the sum to float.
     */
    public Collection obterContas() throws SQLException {
        Connection con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
        PreparedStatement stmt = con.prepareStatement("SELECT mes_conta AS MES, ano_conta AS ANO, SUM(val_conta) AS VALOR, idt_operadora AS OP  FROM telConta WHERE (NOT (dat_vencimento IS NULL)) GROUP BY idt_operadora, ano_conta, mes_conta ORDER BY ano_conta DESC, mes_conta DESC, idt_operadora DESC");
        ResultSet rs = stmt.executeQuery();
        ArrayList lista = new ArrayList();
        while (rs.next()) {
            ContaTelefonia r = new ContaTelefonia();
            r.setMes(rs.getString("MES"));
            r.setAno(rs.getString("ANO"));
            r.setValor(rs.getFloat("VALOR"));
            r.setOp(rs.getInt("OP"));
            lista.add(r);
        }
        stmt.close();
        close(rs,stmt,con);
        return lista;
    }

}
