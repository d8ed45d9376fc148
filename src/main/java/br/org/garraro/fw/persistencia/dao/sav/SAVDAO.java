/*
 * Queries the SAV database over JDBC about Viagem rows and their prestacaocontas. Each public
 * method opens its own connection from urlsBDs.BD_SAV(), runs one query and hands the result set,
 * statement and connection to the inherited close helper in a finally block. Caught exceptions are
 * printed and not rethrown, so callers get null, an empty collection or whatever was gathered
 * before the failure. Both obterDetalhesPrestacaoContas overloads turn the same join of
 * prestacaocontas, viagem, Gasto and TipoGasto into detail rows: one "DIÁRIAS" row per viagem,
 * followed by one row per Gasto. No state is kept between calls.
 */
package br.org.garraro.fw.persistencia.dao.sav;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.DetalhePrestacaoDeConta;
import br.org.garraro.fwe.util.StringUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Camada de acesso ao banco de dados utilizada para pesquisas de informacoes do SAV.
 *
 * @see br.org.garraro.fw.persistencia.dao.base.GenericoDAO
 */
public class SAVDAO extends GenericoDAO {

    /**
     * Retorna o total de um f(ra)cionamento da viagem, cruzando o total dos adiantamentos e as prestacoes de contas.
     *
     * @param idViagem
     * @return Double total
     */
    public Double obterValorPrestacao(int idViagem) {
        // Stays null only when an SQLException is caught: a SUM query always yields one row, and
        // getDouble turns a NULL sum (no matching viagem) into 0.0.
        Double valor = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        StringBuffer sb = new StringBuffer();

        // For each Viagem joined to its prestacaocontas, subtracts pc.totalAdiantamento from
        // v.totalAdiantamento and adds up the results; e.g. 500.00 against 320.00 yields 180.00.
        sb.append("Select sum(v.totalAdiantamento - pc.totalAdiantamento) as valor ");
        sb.append("from Viagem v, prestacaocontas pc ");
        sb.append("where v.prestacaoContas_id_prestacaocontas = pc.id_prestacaocontas ");
        sb.append("and id_viagem = ?");

        try {
            con = DriverManager.getConnection(urlsBDs.BD_SAV());
            stmt = con.prepareStatement(sb.toString());
            stmt.setInt(1, idViagem);
            result = stmt.executeQuery();

            if (result.next()) {
                valor = result.getDouble("valor");
            }
        } catch (SQLException ex) {
            ex.printStackTrace();  //ToDo: substituir por log de nivel severo
        } finally {
            close(result, stmt, con);
        }

        return valor;
    }

    /**
     * Retorna a lista de ids das viagens cuja prestacao de contas ta cadastrada e finalizada.
     *
     * @param codViagens
     * @return id das viagens com prestacao de contas finalizadas
     */
    public List<Integer> obterViagensPrestContasFinalizadas(List<Integer> codViagens) {
        List<Integer> lista = new ArrayList<Integer>();
        // The ids are turned into text and spliced into the IN clause, so this statement binds no
        // parameters and its text changes with each list.
        String ints = StringUtil.convertListaIntToString(codViagens);
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        StringBuffer sb = new StringBuffer();

        // Only viagens that have a prestacaocontas row (inner join) with statusPrestacaoContas
        // equal to 2 come back; any other id from codViagens is simply absent.
        sb.append("select id_viagem from Viagem As V inner join prestacaocontas as PC on PC.id_prestacaocontas = V.prestacaoContas_id_prestacaocontas where V.id_viagem in (" + ints + ") and PC.statusPrestacaoContas=2");
        try {
            con = DriverManager.getConnection(urlsBDs.BD_SAV());
            stmt = con.prepareStatement(sb.toString());
            result = stmt.executeQuery();

            while (result.next()) {
                lista.add(result.getInt("id_viagem"));
            }
        } catch (Exception e) {
            e.printStackTrace(); //ToDo: substituir por log de nivel severo
        } finally {
            close(result, stmt, con);
        }

        return lista;
    }

    /**
     * Retorna os detalhes das prestacoes de contas das viagens informadas, agrupados por viagem.
     *
     * @param codViagens
     * @return Map
     */
    public Map<Integer, List<DetalhePrestacaoDeConta>> obterDetalhesPrestacaoContas(List<Integer> codViagens) {
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        Map<Integer, List<DetalhePrestacaoDeConta>> dados = new HashMap<Integer, List<DetalhePrestacaoDeConta>>();

        // Returns before any connection is opened, giving the caller an empty mutable map.
        if (codViagens == null || codViagens.isEmpty()) {
            return dados;
        }

        try {
            con = DriverManager.getConnection(urlsBDs.BD_SAV());

            // The LEFT JOINs give one row per Gasto of each prestacaocontas, or a single row with
            // null descricao and valor when there is none; saldo is p.totalAdiantamento minus
            // v.totalAdiantamento.
            String comando = "SELECT v.id_viagem,v.processo,p.totalAdiantamento - v.totalAdiantamento saldo,p.totalDiarias,p.dataPrestacao,p.dataPagamento,p.dataFinalizacao,tg.descricao,g.valor,p.statusPrestacaoContas " +
                             "FROM prestacaocontas p " +
                                " INNER JOIN viagem v ON v.prestacaoContas_id_prestacaocontas = p.id_prestacaocontas " +
                                " LEFT JOIN Gasto g ON g.id_prestacaocontas = p.id_prestacaocontas " +
                                " LEFT JOIN TipoGasto tg ON tg.id_tipogasto = g.id_tipogasto " +
                             "WHERE v.id_viagem IN (" + StringUtil.convertListaIntToString(codViagens) + ") " +
                             "ORDER BY v.id_viagem";


            stmt = con.prepareStatement(comando);
            result = stmt.executeQuery();

            Integer idViagem = null;
            DetalhePrestacaoDeConta detalhe = null;

            // Worked case: viagem 7 with two Gasto rows arrives as two result rows; the first
            // creates the map entry and its DIÁRIAS detail, and each row adds its Gasto detail,
            // giving three entries. A viagem with no Gasto arrives once with null descricao and
            // keeps only DIÁRIAS.
            while (result.next()) {
                idViagem = result.getInt("id_viagem");

                //inclui a diaria
                if (!dados.containsKey(idViagem)) {
                    // containsKey marks a viagem's first row, so the DIÁRIAS detail is built once
                    // and sits first in its list even though every row repeats totalDiarias.
                    dados.put(idViagem, new ArrayList<DetalhePrestacaoDeConta>());
                    detalhe = new DetalhePrestacaoDeConta();
                    detalhe.setIdViagem(idViagem);
                    detalhe.setProcesso(result.getString("processo"));
                    detalhe.setDataPrestacao(result.getDate("dataPrestacao"));
                    detalhe.setDataPagamento(result.getDate("dataPagamento"));
                    detalhe.setDataFinalizacao(result.getDate("dataFinalizacao"));
                    detalhe.setDescricao("DIÁRIAS");
                    detalhe.setValor(result.getBigDecimal("totalDiarias"));
                    detalhe.setStatusPrestacaoContas(result.getInt("statusPrestacaoContas"));
                    detalhe.setSaldo(result.getBigDecimal("saldo"));
                    dados.get(idViagem).add(detalhe);
                }

                // A null descricao means the TipoGasto join supplied no description, so no Gasto
                // detail is added for this row; otherwise the description is upper-cased.
                if (result.getString("descricao") != null) {
                    detalhe = new DetalhePrestacaoDeConta();
                    detalhe.setProcesso(result.getString("processo"));
                    detalhe.setIdViagem(idViagem);
                    detalhe.setDataPrestacao(result.getDate("dataPrestacao"));
                    detalhe.setDataPagamento(result.getDate("dataPagamento"));
                    detalhe.setDataFinalizacao(result.getDate("dataFinalizacao"));
                    detalhe.setDescricao(result.getString("descricao").toUpperCase());
                    detalhe.setValor(result.getBigDecimal("valor"));
                    detalhe.setStatusPrestacaoContas(result.getInt("statusPrestacaoContas"));
                    detalhe.setSaldo(result.getBigDecimal("saldo"));
                    dados.get(idViagem).add(detalhe);
                }
            }
        } catch (SQLException ex) {
            // The loop stops here, and the map is returned holding the viagens filled so far.
            ex.printStackTrace();//ToDo: substituir por log de nivel severo
        } finally {
            close(result, stmt, con);
        }

        return dados;
    }

    /**
     * Retorna os detalhes da prestacao de contas da viagem informada.
     *
     * @param codViagem
     * @return List
     */
    public List<DetalhePrestacaoDeConta> obterDetalhesPrestacaoContas(Integer codViagem) {
        // Unlike the map version, this one never sets statusPrestacaoContas.
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<DetalhePrestacaoDeConta> dados = new ArrayList<DetalhePrestacaoDeConta>();

        try {
            con = DriverManager.getConnection(urlsBDs.BD_SAV());

            String comando = "SELECT v.id_viagem,v.processo,p.totalAdiantamento - v.totalAdiantamento saldo,p.totalDiarias,p.dataPrestacao,p.dataPagamento,p.dataFinalizacao,tg.descricao,g.valor " +
                             "FROM prestacaocontas p " +
                                " INNER JOIN viagem v ON v.prestacaoContas_id_prestacaocontas = p.id_prestacaocontas " +
                                " LEFT JOIN Gasto g ON g.id_prestacaocontas = p.id_prestacaocontas " +
                                " LEFT JOIN TipoGasto tg ON tg.id_tipogasto = g.id_tipogasto " +
                             "WHERE v.id_viagem = ? " +
                             "ORDER BY v.id_viagem";


            stmt = con.prepareStatement(comando);
            // A null codViagem throws NullPointerException while unboxing, which the SQLException
            // handler does not catch.
            stmt.setInt(1, codViagem);
            result = stmt.executeQuery();

            Integer idViagem = null;
            DetalhePrestacaoDeConta detalhe = null;

            while (result.next()) {
                idViagem = result.getInt("id_viagem");
                //inclui a diaria
                if (dados.isEmpty()) {
                    // dados is empty only on the first row, which puts the single DIÁRIAS detail
                    // at the head of the list; this works because the query covers one viagem.
                    detalhe = new DetalhePrestacaoDeConta();
                    detalhe.setIdViagem(idViagem);
                    detalhe.setProcesso(result.getString("processo"));
                    detalhe.setDescricao("DIÁRIAS");
                    detalhe.setValor(result.getBigDecimal("totalDiarias"));
                    detalhe.setDataPrestacao(result.getDate("dataPrestacao"));
                    detalhe.setDataPagamento(result.getDate("dataPagamento"));
                    detalhe.setDataFinalizacao(result.getDate("dataFinalizacao"));
                    detalhe.setSaldo(result.getBigDecimal("saldo"));
                    dados.add(detalhe);
                }

                if (result.getString("descricao") != null) {
                    detalhe = new DetalhePrestacaoDeConta();
                    detalhe.setProcesso(result.getString("processo"));
                    detalhe.setIdViagem(idViagem);
                    detalhe.setDescricao(result.getString("descricao").toUpperCase());
                    detalhe.setValor(result.getBigDecimal("valor"));
                    detalhe.setDataPrestacao(result.getDate("dataPrestacao"));
                    detalhe.setDataPagamento(result.getDate("dataPagamento"));
                    detalhe.setDataFinalizacao(result.getDate("dataFinalizacao"));
                    detalhe.setSaldo(result.getBigDecimal("saldo"));
                    dados.add(detalhe);
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();//ToDo: substituir por log de nivel severo
        } finally {
            close(result, stmt, con);
        }

        // An empty list means either that no prestacaocontas joined to that viagem or that an
        // SQLException occurred before the first row.
        return dados;
    }

    /**
     * Retorna a lista de ids das viagens onde a matricula do viajante e' um consultor.
     *
     * @param codigoConsultor
     * @return ids das viagens do consultor
     */
    public Collection<Integer> obterIdViagensConsultor(String codigoConsultor) {
        Collection<Integer> ids = new ArrayList<Integer>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        StringBuffer sb = new StringBuffer();

        sb.append("SELECT id_viagem FROM Viagem ");
        sb.append("WHERE codigoConsultorViajante = ? ");

        try {
            con = DriverManager.getConnection(urlsBDs.BD_SAV());
            stmt = con.prepareStatement(sb.toString());
            stmt.setString(1, codigoConsultor);
            result = stmt.executeQuery();

            // Each matching Viagem row adds one id; on an SQLException the ids read so far are
            // returned.
            while (result.next()) {
                ids.add(result.getInt("id_viagem"));
            }
        } catch (SQLException ex) {
            ex.printStackTrace(); //ToDo: substituir por log de nivel severo
        } finally {
            close(result, stmt, con);
        }

        return ids;
    }
}
