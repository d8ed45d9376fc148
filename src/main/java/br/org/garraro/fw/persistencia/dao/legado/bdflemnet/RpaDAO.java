/*
 * Loads RPA records from the database reached through urlsBDs.BD_BDFLEMNET_FLEM(), joining the Rpa
 * table to the vw_rpa_gem view, and turns each row into an Rpa object. Each row is filled with its
 * person, user, bank, payment form and special condition, which are fetched by separate lookups.
 * Each method here opens its own JDBC connection, prepares one statement, maps columns to setters
 * and closes everything in finally. Errors are printed and swallowed, so callers get an empty or
 * partial list, or null, and never an exception.
 */
package br.org.garraro.fw.persistencia.dao.legado.bdflemnet;

import br.org.garraro.fw.persistencia.dao.UsuarioDAO;
import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Banco;
import br.org.garraro.fw.persistencia.dto.CondicaoEspecial;
import br.org.garraro.fw.persistencia.dto.FormaPagamento;
import br.org.garraro.fw.persistencia.dto.Rpa;
import br.org.garraro.fw.service.IPessoa;
import br.org.garraro.fw.service.IRpa;
import br.org.garraro.fw.service.IUsuario;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields, so calls share no state. Opening one connection per query, and more for each
 * row's lookups, makes a full listing cost several connections per row.
 */
public class RpaDAO extends GenericoDAO {
    
    /**
     * Returns the filtered rows, largest idt_rpa first. If an exception occurs partway through,
     * the loop stops and the rows mapped before it are still returned.
     */
    public List<IRpa> obterTodosRpa() {
        List<IRpa> lista = new ArrayList<IRpa>();
        
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet result = null;
        
        try {
            
            con = DriverManager.getConnection(urlsBDs.BD_BDFLEMNET_FLEM());
            
            // The RIGHT OUTER JOIN keeps every Rpa row, even one with no match in vw_rpa_gem. For
            // such a row the view columns are NULL, isnull gives the text 'Não Lançado GEM' and
            // the case gives 0. A matched row with a status text keeps that text and gets 1. The
            // "or nr_situacao_fatura is null" test is needed because in SQL a NULL <> '4' is
            // unknown, and unmatched rows would otherwise drop out. A row whose dat_pagto_rpa is
            // NULL fails the date comparison and is excluded. If the view matches one idt_rpa more
            // than once, that RPA appears more than once in the list.
            String sql = "SELECT idt_pessoa, idt_rpa, des_servicos, cod_cresp, cod_ccusto, cod_eldesp, val_bruto_rpa, val_brutopago_rpa, " +
                         "val_liquido_rpa, val_irrf_rpa, val_irrfpago_rpa, val_iss_rpa, val_inss_rpa, val_inss_ret_rpa, " +
                         "val_inss_out_rpa, num_agencia, nom_agencia, num_conta_corrente, dat_pagto_rpa, " +
                         "cod_cpf_pessoa_rpa, num_inss_rpa, num_iss_rpa, num_dependentes_rpa, tip_observacoes, " +
                         "dat_inc_rpa, idt_usuario_inc, idt_banco, idt_fpagto, idt_condesp, " +
                         "nr_situacao_fatura, isnull(tx_situacao_fatura,'Não Lançado GEM') tx_situacao_fatura, case when tx_situacao_fatura is null then 0 else 1 end as cod_situacao_documento " +
                         "FROM vw_rpa_gem RIGHT OUTER JOIN dbo.Rpa ON vw_rpa_gem.rfp11_ref_id = Rpa.idt_rpa " +
                         "where ((nr_situacao_fatura <> '4' and nr_situacao_fatura <> '6') or nr_situacao_fatura is null) " + // exclui situacoes de fatura 4 e 6
                         " and dat_pagto_rpa >= '2007/11/20' " +
                         "order by rpa.idt_rpa desc";  
            
            pstmt = con.prepareStatement(sql);
            
            result = pstmt.executeQuery();
            
            while (result.next()) {
                
                Rpa rpa = new Rpa();
                
                // These lookups run once per row, each against the database. getInt returns 0 for
                // a NULL foreign key, so the lookup runs with id 0. The three private lookups
                // return null when no row matches, which leaves that field of the Rpa null.
                IPessoa pessoa = new FlemNetDAO().obterPessoaPorId(result.getInt("idt_pessoa"));
                Banco banco = this.obterBancoPorId(result.getInt("idt_banco"));
                FormaPagamento formaPagamento = this.obterFormaPagtoPorId(result.getInt("idt_fpagto"));
                CondicaoEspecial condicaoEspecial = this.obterCondicaoEspPorId(result.getInt("idt_condesp"));
                IUsuario usuario = new UsuarioDAO().obterPorId(result.getInt("idt_usuario_inc"));
                
                rpa.setId(result.getInt("idt_rpa"));
                rpa.setPessoa(pessoa);
                rpa.setCentroCusto(result.getString("cod_ccusto"));
                rpa.setCentroResponsabilidade(result.getString("cod_cresp"));
                rpa.setElementoDespesa(result.getString("cod_eldesp"));
                rpa.setBanco(banco);
                rpa.setNumeroAgencia(result.getString("num_agencia"));
                rpa.setNomeAgencia(result.getString("nom_agencia"));
                rpa.setNumeroContaCorrente(result.getString("num_conta_corrente"));
                rpa.setFormaPagamento(formaPagamento);
                rpa.setDataPagamento(result.getDate("dat_pagto_rpa"));
                // getDouble and getInt turn SQL NULL into 0, while getString and getDate return
                // null. So a missing amount reads as 0.0 and cannot be told apart from a real
                // zero.
                rpa.setValorBruto(result.getDouble("val_bruto_rpa"));
                rpa.setCondicaoEspecial(condicaoEspecial);
                rpa.setDescricaoServico(result.getString("des_servicos"));
                rpa.setValorLiquido(result.getDouble("val_liquido_rpa"));
                rpa.setValorIRRF(result.getDouble("val_irrf_rpa"));
                rpa.setValorISS(result.getDouble("val_iss_rpa"));
                rpa.setCpf(result.getString("cod_cpf_pessoa_rpa"));
                rpa.setInscricaoINSS(result.getString("num_inss_rpa"));
                rpa.setInscricaoISS(result.getString("num_iss_rpa"));
                rpa.setQuantidadeDependente(result.getInt("num_dependentes_rpa"));
                rpa.setObservacao(result.getInt("tip_observacoes"));
                rpa.setValorBrutoPago(result.getDouble("val_brutopago_rpa"));
                rpa.setValorIRRFPago(result.getDouble("val_irrfpago_rpa"));
                rpa.setDataInclusao(result.getDate("dat_inc_rpa"));
                rpa.setUsuario(usuario);
                rpa.setValorINSS(result.getDouble("val_inss_rpa"));
                rpa.setValorINSSRetido(result.getDouble("val_inss_ret_rpa"));
                rpa.setValorINSSRetidoOutraEmpresa(result.getDouble("val_inss_out_rpa"));
                // These two values come from the isnull and case expressions in the query. A row
                // without a view match therefore reads 'Não Lançado GEM' with code 0 and never a
                // null text.
                rpa.setSituacaoDocumento(result.getString("tx_situacao_fatura"));
                rpa.setCodSituacaoDocumento(result.getInt("cod_situacao_documento"));
                
                lista.add(rpa);
            }
            
        } catch (SQLException ex) {
            // The SQLException clause must come before Exception, or it could not be reached. Both
            // only print the trace.
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on success and on failure. Any of the three may still be null here if
            // getConnection, prepareStatement or executeQuery failed first.
            close(result, pstmt, con);
        }
        
        return lista;
    }
    
    
    /**
     * Maps the same columns in the same way as obterTodosRpa but applies neither the status filter
     * nor the date cutoff. It can therefore return a record the listing leaves out. Returns null
     * when no row matches or when any error occurs.
     */
    public IRpa obterPorId(int Id) {
        
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet result = null;

        Rpa rpa = null;
        
        try {

            con = DriverManager.getConnection(urlsBDs.BD_BDFLEMNET_FLEM());

            String sql = "SELECT idt_pessoa, idt_rpa, des_servicos, cod_cresp, cod_ccusto, cod_eldesp, val_bruto_rpa, val_brutopago_rpa, " +
                         "val_liquido_rpa, val_irrf_rpa, val_irrfpago_rpa, val_iss_rpa, val_inss_rpa, val_inss_ret_rpa, " +
                         "val_inss_out_rpa, num_agencia, nom_agencia, num_conta_corrente, dat_pagto_rpa, " +
                         "cod_cpf_pessoa_rpa, num_inss_rpa, num_iss_rpa, num_dependentes_rpa, tip_observacoes, " +
                         "dat_inc_rpa, idt_usuario_inc, idt_banco, idt_fpagto, idt_condesp, " +
                         "nr_situacao_fatura, isnull(tx_situacao_fatura,'Não Lançado GEM') tx_situacao_fatura, case when tx_situacao_fatura is null then 0 else 1 end as cod_situacao_documento " +
                         "FROM vw_rpa_gem RIGHT OUTER JOIN Rpa ON vw_rpa_gem.rfp11_ref_id = Rpa.idt_rpa " +
                         "where idt_rpa = ?";
            
            
            pstmt = con.prepareStatement(sql);

            // Binds the id as the only parameter, so the value is never spliced into the SQL text.
            pstmt.setInt(1, Id);

            result = pstmt.executeQuery();

            // Only the first row is mapped. If the join gives several rows for this id, because
            // the view matches it more than once, the rest are ignored and which one comes first
            // is not fixed, since there is no ORDER BY.
            if (result.next()) {

                rpa = new Rpa();
                
                IPessoa pessoa = new FlemNetDAO().obterPessoaPorId(result.getInt("idt_pessoa"));
                Banco banco = this.obterBancoPorId(result.getInt("idt_banco"));
                FormaPagamento formaPagamento = this.obterFormaPagtoPorId(result.getInt("idt_fpagto"));
                CondicaoEspecial condicaoEspecial = this.obterCondicaoEspPorId(result.getInt("idt_condesp"));
                IUsuario usuario = new UsuarioDAO().obterPorId(result.getInt("idt_usuario_inc"));
                
                rpa.setId(result.getInt("idt_rpa"));
                rpa.setPessoa(pessoa);
                rpa.setCentroCusto(result.getString("cod_ccusto"));
                rpa.setCentroResponsabilidade(result.getString("cod_cresp"));
                rpa.setElementoDespesa(result.getString("cod_eldesp"));
                rpa.setBanco(banco);
                rpa.setNumeroAgencia(result.getString("num_agencia"));
                rpa.setNomeAgencia(result.getString("nom_agencia"));
                rpa.setNumeroContaCorrente(result.getString("num_conta_corrente"));
                rpa.setFormaPagamento(formaPagamento);
                rpa.setDataPagamento(result.getDate("dat_pagto_rpa"));
                rpa.setValorBruto(result.getDouble("val_bruto_rpa"));
                rpa.setCondicaoEspecial(condicaoEspecial);
                rpa.setDescricaoServico(result.getString("des_servicos"));
                rpa.setValorLiquido(result.getDouble("val_liquido_rpa"));
                rpa.setValorIRRF(result.getDouble("val_irrf_rpa"));
                rpa.setValorISS(result.getDouble("val_iss_rpa"));
                rpa.setCpf(result.getString("cod_cpf_pessoa_rpa"));
                rpa.setInscricaoINSS(result.getString("num_inss_rpa"));
                rpa.setInscricaoISS(result.getString("num_iss_rpa"));
                rpa.setQuantidadeDependente(result.getInt("num_dependentes_rpa"));
                rpa.setObservacao(result.getInt("tip_observacoes"));
                rpa.setValorBrutoPago(result.getDouble("val_brutopago_rpa"));
                rpa.setValorIRRFPago(result.getDouble("val_irrfpago_rpa"));
                rpa.setDataInclusao(result.getDate("dat_inc_rpa"));
                rpa.setUsuario(usuario);
                rpa.setValorINSS(result.getDouble("val_inss_rpa"));
                rpa.setValorINSSRetido(result.getDouble("val_inss_ret_rpa"));
                rpa.setValorINSSRetidoOutraEmpresa(result.getDouble("val_inss_out_rpa"));
                rpa.setSituacaoDocumento(result.getString("tx_situacao_fatura"));
                rpa.setCodSituacaoDocumento(result.getInt("cod_situacao_documento"));
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, pstmt, con);
        }
        
        return rpa;
        
    }
    
    
     /**
      * Reads one tabBanco row by key. Returns null when none matches, for example for id 0 from a
      * NULL idt_banco, or when an error was printed.
      */
     private Banco obterBancoPorId(int Id) {
        
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet result = null;

        Banco banco = null;
        
        try {

            con = DriverManager.getConnection(urlsBDs.BD_BDFLEMNET_FLEM());

            String sql = "select idt_banco, Nom_banco, nom_sigla_banco from tabBanco where idt_banco = ? ";
            
            pstmt = con.prepareStatement(sql);

            pstmt.setInt(1, Id);

            result = pstmt.executeQuery();

            if (result.next()) {

                banco = new Banco();
                
                banco.setId(result.getInt("idt_banco"));
                // The query selects Nom_banco but this reads nom_banco. JDBC matches column labels
                // without regard to case, so both refer to the same column.
                banco.setNome(result.getString("nom_banco"));
                banco.setSigla(result.getString("nom_sigla_banco"));
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, pstmt, con);
        }
        
        return banco;
    }
    
    
     
     /**
      * Reads one tabFormaPagamento row by key and copies its id and name. Returns null when none
      * matches or on error.
      */
     private FormaPagamento obterFormaPagtoPorId(int Id) {
        
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet result = null;

        FormaPagamento formaPagamento = null;
        
        try {

            con = DriverManager.getConnection(urlsBDs.BD_BDFLEMNET_FLEM());

            String sql = "select idt_fpagto, nom_fpagto from tabFormaPagamento where idt_fpagto = ? ";
            
            pstmt = con.prepareStatement(sql);

            pstmt.setInt(1, Id);

            result = pstmt.executeQuery();

            if (result.next()) {

                formaPagamento = new FormaPagamento();
                
                formaPagamento.setId(result.getInt("idt_fpagto"));
                formaPagamento.setDescricao(result.getString("nom_fpagto"));
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, pstmt, con);
        }
        
        return formaPagamento;
    }
    
     
     /**
      * Reads one rpaCondEspecialINSS row by key. Returns null when none matches or on error.
      */
     private CondicaoEspecial obterCondicaoEspPorId(int Id) {
        
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet result = null;

        CondicaoEspecial condicaoEspecial = null;
        
        try {

            con = DriverManager.getConnection(urlsBDs.BD_BDFLEMNET_FLEM());

            String sql = "select idt_condesp, nom_condesp, val_perc_condesp from rpaCondEspecialINSS where idt_condesp = ? ";
            
            pstmt = con.prepareStatement(sql);

            pstmt.setInt(1, Id);

            result = pstmt.executeQuery();

            if (result.next()) {

                condicaoEspecial = new CondicaoEspecial();
                
                condicaoEspecial.setId(result.getInt("idt_condesp"));
                condicaoEspecial.setDescricao(result.getString("nom_condesp"));
                // A NULL val_perc_condesp arrives as 0.0 through getDouble, so a condition without
                // a percentage looks like one with a zero percentage.
                condicaoEspecial.setPercentualDesconto(result.getDouble("val_perc_condesp"));
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, pstmt, con);
        }
        
        return condicaoEspecial;
    }
     
}
