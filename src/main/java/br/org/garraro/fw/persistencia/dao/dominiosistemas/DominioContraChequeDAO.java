/*
 * Reads payslip data from a Sybase database through plain JDBC and turns it into
 * ContraChequeDominio objects, CalculoMes entries and PlanservDTO rows. Each public query opens
 * its own connection from DriverManager with the URL from urlsBDs.BD_DOMINIO_SYBASE(). It releases
 * result, statement and connection through the inherited close in a finally block, so no
 * connection is shared between calls. The payslip queries return one row per event, and every row
 * repeats the employee, bank, job title and tax base columns. montarContraCheque builds a payslip
 * header from the first row of a group, and montarVerba appends each row as an event line.
 * Calculation types are translated between HR and Dominio codes through TipoCalculoEnum in both
 * directions.
 */
package br.org.garraro.fw.persistencia.dao.dominiosistemas;

import br.org.garraro.fw.enums.VerbasPlanservEnum;
import br.org.garraro.fw.persistencia.dao.IContraChequeDAO;
import br.org.garraro.fw.persistencia.dao.base.SybaseGenericoDAO;
import br.org.garraro.fw.persistencia.dao.legado.chrbi.ContraChequeDAO;
import br.org.garraro.fw.persistencia.dto.CalculoMes;
import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.ContraChequeDominio;
import br.org.garraro.fw.persistencia.dto.TipoCalculoEnum;
import br.org.garraro.fw.persistencia.dto.VerbaContraCheque;
import br.org.garraro.fw.persistencia.dto.planserv.PlanservDTO;
import br.org.garraro.fw.service.ICalculoMes;
import br.org.garraro.fw.service.IContraCheque;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DominioContraChequeDAO extends SybaseGenericoDAO implements IContraChequeDAO {

    public DominioContraChequeDAO() {
    }

    /**
     * 
     * @param i_empregados codigo interno do empregado no Dominio
     * @param calculo codigo do tipo de calculo no HR
     * @param mes_ref competencia
     * @return Contracheque
     */
    @Override
    public IContraCheque obterVerbasPorFuncionario(int i_empregados, int calculo, Date mes_ref) {
        
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        ContraChequeDominio contracheque = null;
        
        // Converted before the try block, so a null mes_ref throws NullPointerException to the
        // caller instead of being caught below.
        java.sql.Date data = new java.sql.Date(mes_ref.getTime());
        try {

            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            StringBuilder st = new StringBuilder(); 
            st.append("SELECT e.matricula, e.i_empregados, e.i_ccustos, e.admissao, e.nome, bc.numero banco, bc.agencia, e.conta_corr conta, c.nome cargo, ");
            st.append("    ev.i_eventos cod_verba, ev.nome des_verba, ev.prov_desc tipo_verba, m.VALOR_CAL val_verba, m.VALOR_INF val_ref_verba, m.DATA data_referencia, m.TIPO_PROCES tipocalculo, ");
            // BASE_INSS sums the bases of the listed base codes for the same calculation,
            // subtracting rows whose code is -2 and adding the rest. For example, bases 1000 and
            // 200 under code 9 and 50 under code -2 give 1150. Each subquery is correlated on
            // m.I_CALCULOS, so every event row of one calculation repeats the same totals.
            st.append("    (SELECT SUM(BI.BASE * CASE WHEN BI.I_CADBASES = - 2 THEN - 1 ELSE 1 END ) FROM [bethadba].[FOCALCULOSBASES] BI WHERE BI.I_CADBASES IN ( 9, 10, 11, - 1, - 2, 29, 30 )  AND BI.I_CALCULOS = m.I_CALCULOS ) BASE_INSS, ");
            st.append("    (SELECT SUM(BF.BASE) FROM [bethadba].[FOCALCULOSBASES] BF WHERE BF.I_CADBASES IN ( 15, 16, 17, 31, 32 ) AND BF.I_CALCULOS = m.I_CALCULOS) BASE_FGTS, ");
            st.append("    (SELECT SUM(BF.VALOR) FROM [bethadba].[FOCALCULOSBASES] BF WHERE BF.I_CADBASES IN ( 15, 16, 17, 31, 32 ) AND BF.I_CALCULOS = m.I_CALCULOS) VALOR_FGTS, ");
            st.append("    DSDBA.FG_FO_GET_SALARIO_CONTRATUAL_CALCULO( e.codi_emp, e.I_EMPREGADOS, m.I_CALCULOS) salario_base, ");
            // taxa_irrf takes the highest rate, and base_irrf sums BASE minus ABATIMENTOS,
            // DEPEND_DESCONTO and BASE_DESC_LEI, both over rows with TEVE_RPA = 0. With no
            // matching row the SQL result is NULL, which getDouble later reads as 0.
            st.append("    (SELECT MAX(BIRRF.TAXA) FROM [bethadba].[FOVBASESSERVIRRF] BIRRF WHERE BIRRF.TEVE_RPA = 0 AND BIRRF.I_CALCULOS = m.I_CALCULOS) taxa_irrf, ");
            st.append("    (SELECT SUM(BIRRF.BASE - BIRRF.ABATIMENTOS - BIRRF.DEPEND_DESCONTO - BIRRF.BASE_DESC_LEI) FROM [bethadba].[FOVBASESSERVIRRF] AS BIRRF WHERE  BIRRF.TEVE_RPA = 0 AND BIRRF.I_CALCULOS = m.I_CALCULOS) base_irrf ");
            st.append("FROM [bethadba].[fomovtoserv] m ");
            // These inner joins drop any event whose base record, event, employee, bank or job
            // title row is missing, so such events never reach the payslip.
            st.append("INNER JOIN [bethadba].[FOBASESSERV] b  ON m.i_calculos = b.i_calculos AND b.codi_emp = 1 ");
            st.append("INNER JOIN [bethadba].[foeventos] ev   ON ev.i_eventos = m.i_eventos AND ev.codi_emp = 1 ");
            st.append("INNER JOIN [bethadba].[foempregados] e ON e.i_empregados = m.I_EMPREGADOS AND e.codi_emp = 1 ");
            st.append("INNER JOIN [bethadba].[fobancos] bc    ON bc.i_bancos = e.i_bancos ");
            st.append("INNER JOIN [bethadba].[focargos] c     ON c.i_cargos = b.i_cargos AND c.codi_emp = 1 ");
            // Only events with COMPOE_LIQUIDO = 1 or APARECE_RECIBO = 'S' and rateio 0 are kept.
            // The ORDER BY puts COMPOE_LIQUIDO = 1 first, then orders by PROV_DESC descending,
            // classification and event code, which is the order in which montarVerba adds them.
            st.append("WHERE m.codi_emp = 1 AND e.i_empregados = ? AND m.DATA = ? AND m.TIPO_PROCES = ? AND (ev.COMPOE_LIQUIDO = 1 OR ev.APARECE_RECIBO = 'S') AND m.rateio = 0 ");
            st.append("ORDER BY ev.compoe_liquido desc, m.PROV_DESC desc, ev.classificacao, ev.I_EVENTOS");

            stmt = con.prepareStatement(st.toString());
            stmt.setInt(1, i_empregados);
            stmt.setDate(2, data);            
            // The caller passes the HR calculation code, and obterPorHR maps it to the Dominio
            // code stored in TIPO_PROCES. A failure of this lookup happens inside the try and is
            // handled like any SQL error.
            stmt.setInt(3, TipoCalculoEnum.obterPorHR(calculo).getCalculoDominio());
            
            result = stmt.executeQuery();
            
            // All rows share one employee, date and type, so a single payslip is built from the
            // first row, and every row, the first included, adds one event. With no rows the
            // method returns null.
            boolean dados  = true;
            while (result.next()) {
                
                if (dados) {
                    contracheque = new ContraChequeDominio();
                    montarContraCheque(contracheque, result);
                    dados = false;
                }
                montarVerba(contracheque, result);
            }
        
        } catch (Exception ex) {
            
            // Errors are printed and swallowed, so the caller gets null or the payslip as far as
            // it had been filled when the error occurred.
            ex.printStackTrace();
    
        } finally {
            
            close(result, stmt, con);
            
        }
        
        return contracheque;
        
    }

    @Override
    public List<ICalculoMes> obterCalculoMesPorFuncionario(int i_empregados) {
        
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<ICalculoMes> calcs = new ArrayList<ICalculoMes>();
        try {

            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            
            // Each FOBASES row becomes one entry, newest competence first, and the Dominio
            // TIPO_PROCESS code is translated back to the HR code with obterPorDominio.
            stmt = con.prepareStatement("SELECT b.COMPETENCIA data_referencia,b.TIPO_PROCESS tipocalculo FROM [bethadba].[FOBASES] b WHERE b.i_empregados = ? ORDER BY b.COMPETENCIA DESC");
            stmt.setInt(1, i_empregados);
            
            result = stmt.executeQuery();            
            
            while (result.next()) {
                
                CalculoMes calc = new CalculoMes();
                
                calc.setMesReferencia(result.getDate("data_referencia"));
                calc.setCalculo(TipoCalculoEnum.obterPorDominio(result.getInt("tipocalculo")).getCalculoHR());
                
                calcs.add(calc);
            }
        
        } catch (Exception ex) {
            
            // On error the list is returned with whatever entries were read before the failure,
            // possibly none.
            ex.printStackTrace();
    
        } finally {
            
            close(result, stmt, con);
            
        }
        
        return calcs;
        
    }

    /**
     * 
     * @param i_empregados codigo interno do empregado no Dominio
     * @param mes_inicio data inicio do periodo desejado
     * @param mes_fim data fim do periodo desejado
     * @return Contracheques
     */
    @Override
    public List<IContraCheque> obterVerbasPorFuncionarioPeriodo(int i_empregados, Date mes_inicio, Date mes_fim) {
        // A null lotacao leaves only the employee filter and the date range.
        return obterVerbasPorPeriodo(null, i_empregados, mes_inicio, mes_fim);
    }

    /**
     * 
     * @param lotacao codigo interno do departamento no Dominio
     * @param mes_inicio data inicio do periodo desejado
     * @param mes_fim data fim do periodo desejado
     * @return Contracheques
     */
    @Override
    public List<IContraCheque> obterVerbasPorPeriodo(String lotacao, Date mes_inicio, Date mes_fim) {
        // A null employee returns every employee of the department in the range, or of every
        // department when lotacao is null or empty.
        return obterVerbasPorPeriodo(lotacao, null, mes_inicio, mes_fim);
    }
    
    @Override
    public Collection<PlanservDTO> obterVerbasPlanservPorFuncionarioMes(Date mesReferencia) {

        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;        
        Collection<PlanservDTO> retorno = new ArrayList<>();
        
        java.sql.Date data = new java.sql.Date(mesReferencia.getTime());
        
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            // This query has no employee filter, so every employee with one of the Planserv events
            // on the given DATA yields rows. The event code list from
            // VerbasPlanservEnum.codigosVerbasDominio() is concatenated into the SQL text rather
            // than bound as a parameter, so it must already be a valid comma-separated list.
            StringBuilder sql = new StringBuilder("")
                    .append("SELECT e.matricula, e.i_empregados, ev.i_eventos cod_verba, ev.nome des_verba, ev.prov_desc tipo_verba, ")
                    .append("     m.VALOR_CAL val_verba,m.VALOR_INF val_ref_verba ")
                    .append("FROM [bethadba].[fomovtoserv] m ")
                    .append("INNER JOIN [bethadba].[foeventos] ev   ON ev.i_eventos = m.i_eventos AND ev.codi_emp = 1 ")
                    .append("INNER JOIN [bethadba].[foempregados] e ON e.i_empregados = m.I_EMPREGADOS AND e.codi_emp = 1 ")
                    .append("WHERE m.codi_emp = 1 AND m.DATA = ? AND (ev.COMPOE_LIQUIDO = 1 OR ev.APARECE_RECIBO = 'S') ")
                    .append("AND m.rateio = 0 AND ev.i_eventos IN (").append(VerbasPlanservEnum.codigosVerbasDominio()).append(") ")
                    .append("ORDER BY ev.compoe_liquido desc, m.PROV_DESC desc, ev.classificacao, ev.I_EVENTOS");

            stmt = con.prepareStatement(sql.toString());
            stmt.setDate(1, data);
            result = stmt.executeQuery();
            while (result.next()) {
                
                PlanservDTO dto = new PlanservDTO();               
                // The row's Dominio event code is mapped back to its VerbasPlanservEnum constant.
                dto.setVerbasPlanservEnum(VerbasPlanservEnum.obterPorCodigoDominio(result.getInt("cod_verba")));
                dto.setMatriculaHR(result.getInt("matricula"));
                dto.setCodigoDominio(result.getInt("i_empregados"));
                dto.setValorVerba(result.getDouble("val_verba"));
                
                retorno.add(dto);
                
            }
        } catch (SQLException ex) {
            Logger.getLogger(ContraChequeDAO.class.getName()).log(Level.SEVERE, null, ex);
            // SQLExceptions are logged and rethrown as IllegalStateException, and the finally
            // block still closes the resources first.
            throw new IllegalStateException(ex);
        } finally {
            
            close(result, stmt, con);
            
        }
        
        return retorno;
    }
    
    /**
     * 
     * @param lotacao codigo interno do departamento no Dominio
     * @param i_empregados codigo interno do empregado no Dominio
     * @param mes_inicio data inicio do periodo desejado
     * @param mes_fim data fim do periodo desejado
     * @return Contracheques
     */
    private List<IContraCheque> obterVerbasPorPeriodo(String lotacao, Integer i_empregados, Date mes_inicio, Date mes_fim) {

        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<IContraCheque> contracheques = new ArrayList<IContraCheque>();

        // Both bounds are converted before the try block, so a null date throws
        // NullPointerException to the caller.
        java.sql.Date inicio = new java.sql.Date(mes_inicio.getTime());
        java.sql.Date fim = new java.sql.Date(mes_fim.getTime());
        // Defaults to 3 because the first two placeholders are the period bounds.
        int indexColunaIEmpregado = 3;
        try {

            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            StringBuilder sql = new StringBuilder(); 
            sql.append("SELECT e.matricula, e.i_empregados, e.i_ccustos, e.admissao, e.nome, bc.numero banco, bc.agencia, e.conta_corr conta, c.nome cargo, ");
            sql.append("    ev.i_eventos cod_verba, ev.nome des_verba, ev.prov_desc tipo_verba, m.VALOR_CAL val_verba, m.VALOR_INF val_ref_verba, m.DATA data_referencia, m.TIPO_PROCES tipocalculo, ");
            sql.append("    (SELECT SUM(BI.BASE * CASE WHEN BI.I_CADBASES = - 2 THEN - 1 ELSE 1 END ) FROM [bethadba].[FOCALCULOSBASES] BI WHERE BI.I_CADBASES IN ( 9, 10, 11, - 1, - 2, 29, 30 )  AND BI.I_CALCULOS = m.I_CALCULOS ) BASE_INSS, ");
            sql.append("    (SELECT SUM(BF.BASE) FROM [bethadba].[FOCALCULOSBASES] BF WHERE BF.I_CADBASES IN ( 15, 16, 17, 31, 32 ) AND BF.I_CALCULOS = m.I_CALCULOS) BASE_FGTS, ");
            sql.append("    (SELECT SUM(BF.VALOR) FROM [bethadba].[FOCALCULOSBASES] BF WHERE BF.I_CADBASES IN ( 15, 16, 17, 31, 32 ) AND BF.I_CALCULOS = m.I_CALCULOS) VALOR_FGTS, ");
            sql.append("    DSDBA.FG_FO_GET_SALARIO_CONTRATUAL_CALCULO( e.codi_emp, e.I_EMPREGADOS, m.I_CALCULOS) salario_base, ");
            sql.append("    (SELECT MAX(BIRRF.TAXA) FROM [bethadba].[FOVBASESSERVIRRF] BIRRF WHERE BIRRF.TEVE_RPA = 0 AND BIRRF.I_CALCULOS = m.I_CALCULOS) taxa_irrf, ");
            sql.append("    (SELECT SUM(BIRRF.BASE - BIRRF.ABATIMENTOS - BIRRF.DEPEND_DESCONTO - BIRRF.BASE_DESC_LEI) FROM [bethadba].[FOVBASESSERVIRRF] AS BIRRF WHERE  BIRRF.TEVE_RPA = 0 AND BIRRF.I_CALCULOS = m.I_CALCULOS) base_irrf ");
            sql.append("FROM [bethadba].[fomovtoserv] m ");
            sql.append("INNER JOIN [bethadba].[FOBASESSERV] b  ON m.i_calculos = b.i_calculos AND b.codi_emp = 1 ");
            sql.append("INNER JOIN [bethadba].[foeventos] ev   ON ev.i_eventos = m.i_eventos AND ev.codi_emp = 1 ");
            sql.append("INNER JOIN [bethadba].[foempregados] e ON e.i_empregados = m.I_EMPREGADOS AND e.codi_emp = 1 ");
            sql.append("INNER JOIN [bethadba].[fobancos] bc    ON bc.i_bancos = e.i_bancos ");
            sql.append("INNER JOIN [bethadba].[focargos] c     ON c.i_cargos = b.i_cargos AND c.codi_emp = 1 ");
            // The first placeholder is the upper bound and the second the lower, both inclusive,
            // matching the setDate calls below that bind fim to 1 and inicio to 2.
            sql.append("WHERE m.codi_emp = 1 AND m.DATA <= ? AND m.DATA >= ?  AND (ev.COMPOE_LIQUIDO = 1 OR ev.APARECE_RECIBO = 'S') AND m.rateio = 0 ");
            
            // a posicao do parametro de i_empregados na query depende
            // da presenca do filtro de lotacao
            if (lotacao != null && !lotacao.isEmpty()) {
                sql.append(" AND e.i_depto = ? ");
                // For example, with lotacao "5" and employee 10 the placeholders are fim 1, inicio
                // 2, lotacao 3 and employee 4, while without lotacao the employee goes to 3. An
                // empty lotacao counts as absent both here and in the binding below, and the two
                // checks must stay in step.
                indexColunaIEmpregado = 4;
            }
            if (i_empregados != null) {
                sql.append(" AND e.i_empregados = ? ");
            }

            // Sorting by employee, DATA and TIPO_PROCES first keeps each payslip's rows
            // contiguous, which the grouping loop below depends on. Without it, one payslip would
            // be split into several.
            sql.append("ORDER BY e.i_empregados, m.DATA, m.TIPO_PROCES, ev.compoe_liquido desc, m.PROV_DESC desc, ev.classificacao, ev.I_EVENTOS");

            stmt = con.prepareStatement(sql.toString());
            
            stmt.setDate(1, fim);
            stmt.setDate(2, inicio);
            
            if (lotacao != null && !lotacao.isEmpty() ) {
                // lotacao is bound as a string against e.i_depto.
                stmt.setString(3, lotacao);
            }
            
            if (i_empregados != null ) {
                stmt.setInt(indexColunaIEmpregado, i_empregados);
            }
            
            result = stmt.executeQuery();
            
            ContraChequeDominio cc = null;
            // cod holds the previous row's raw TIPO_PROCES value, so it is compared in the Dominio
            // code and not the HR code stored in cc.
            int cod = 0;
            
            while (result.next()) {
                // A new payslip starts when there is none yet, or when the employee, reference
                // date or calculation type differs from the previous row. For example, rows (10,
                // Jan, A), (10, Jan, A), (10, Jan, B), (11, Jan, A) give three payslips holding 2,
                // 1 and 1 events.
                if ( (cc == null)
                      || (!cc.getFuncionario().getCodigoDominio().equals(result.getInt("i_empregados")))
                      || (!cc.getMesReferencia().equals(result.getDate("data_referencia")))
                      || (cod != result.getInt("tipocalculo"))) 
                {    
                    cc = new ContraChequeDominio();
                    montarContraCheque(cc, result);
                }
                montarVerba(cc, result);
                // cc is added on its first row, and later rows of the same group find it already
                // in the list, where montarVerba has updated it in place.
                if (!contracheques.contains(cc)) {
                    contracheques.add(cc);
                }
                cod = result.getInt("tipocalculo");
            }

        } catch (Exception ex) {

            ex.printStackTrace();
            // Any failure, including an enum lookup failure, is printed and rethrown as
            // IllegalStateException.
            throw new IllegalStateException(ex);

        } finally {
            
            close(result, stmt, con);

        }
        
        return contracheques;

    }

    /**
     * Fills the header from the current row: employee data, reference date, HR calculation type,
     * salary and tax bases. A fresh Cargo is set first because the job title name is written into
     * it. Numeric columns that are SQL NULL, such as an empty base subquery, arrive as 0 through
     * getDouble.
     */
    private void montarContraCheque(ContraChequeDominio contracheque, ResultSet result) throws Exception {
        contracheque.getFuncionario().setCargo(new Cargo());
        contracheque.getFuncionario().setMatriculaHR(result.getInt("matricula"));
        contracheque.getFuncionario().setCodigoDominio(result.getInt("i_empregados"));
        contracheque.getFuncionario().setAdmissao(result.getDate("admissao"));
        contracheque.getFuncionario().setAgencia(result.getString("agencia"));
        contracheque.getFuncionario().setBanco(result.getString("banco"));
        contracheque.getFuncionario().setConta(result.getString("conta"));
        contracheque.getFuncionario().setNome(result.getString("nome"));
        contracheque.getFuncionario().setCentroDeCusto(result.getString("i_ccustos"));
        contracheque.getFuncionario().getCargo().setNome(result.getString("cargo"));
        contracheque.setMesReferencia(result.getDate("data_referencia"));
        contracheque.setCalculo(TipoCalculoEnum.obterPorDominio(result.getInt("tipocalculo")).getCalculoHR());
        contracheque.getFuncionario().getCargo().setNome(result.getString("cargo"));
        contracheque.setSalarioBase(result.getDouble("salario_base"));
        contracheque.setBaseIrrf(result.getDouble("base_irrf"));
        contracheque.setFaixaIRRF(result.getDouble("taxa_irrf"));
        contracheque.setBaseINSS(result.getDouble("base_inss"));
        contracheque.setBaseFGTS(result.getDouble("base_fgts"));
        contracheque.setDepositoFGTS(result.getDouble("valor_fgts"));
    }

    /**
     * Builds one event line from the current row and appends it through adicionarVerba, so the
     * caller must have created the payslip first.
     */
    private void montarVerba(ContraChequeDominio contracheque, ResultSet result) throws Exception {
        VerbaContraCheque verba = new VerbaContraCheque();
        verba.setCodigo(result.getInt("cod_verba"));
        verba.setDescricao(result.getString("des_verba"));
        verba.setTipo(result.getString("tipo_verba"));
        verba.setValor(result.getDouble("val_verba"));
        verba.setValorReferencia(result.getDouble("val_ref_verba"));
        contracheque.adicionarVerba(verba);        
    }
}
