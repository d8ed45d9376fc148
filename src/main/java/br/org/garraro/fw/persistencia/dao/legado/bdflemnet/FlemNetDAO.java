/*
 * Loads people from a legacy database into Pessoa objects and returns them as IPessoa. There is
 * one list query over all people, two list queries limited to people with an INSS number, and two
 * single-person lookups by ID or by CPF. Each method opens its own connection from the URL held in
 * the inherited urlsBDs, runs one prepared statement and copies each row column by column. It then
 * releases result, statement and connection through the inherited close in a finally block. No
 * state is kept between calls, and errors are only printed, so callers get an empty or partial
 * list, or null, instead of an exception.
 */
package br.org.garraro.fw.persistencia.dao.legado.bdflemnet;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Pessoa;
import br.org.garraro.fw.service.IPessoa;
import br.org.garraro.fwe.util.StringUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.validator.GenericValidator;

/**
 * Four methods (obterTodosPessoa, obterPessoasComInssPreenchido, obterPessoaPorId,
 * obterPessoaPorCPF) repeat the same mapping of street, complement, CEP, district, number, city
 * and state, so a change to the address format has to be made in each of them.
 */
public class FlemNetDAO extends GenericoDAO{

	/**
	 * Returns every person whose address, street type, sex and city all match through inner joins,
	 * so a person missing any of those links is left out. The INSS number is copied as stored,
	 * without the formatting the other methods apply.
	 */
	public List<IPessoa> obterTodosPessoa(){
		List<IPessoa> lista = new ArrayList<IPessoa>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet result = null;
		try {
	        // A new connection is obtained on each call and is closed in the finally block before
	        // the method returns.
	        con = DriverManager.getConnection(urlsBDs.BD_BDFLEMNET_FLEM());
	        // The join is nested: Pessoa is first joined to tabSexo, that pair is joined to
	        // Endereco by the second ON clause, and then Cidade is attached. DISTINCT drops rows
	        // that repeat exactly. The getters below read the column aliases, so renaming an alias
	        // here needs the matching change in the mapping.
	        String select = "SELECT DISTINCT"
	        		+ " P.idt_pessoa AS ID,"
	        		+ " P.num_inss AS INSS,"
	        		+ " P.flg_isencao_ir AS IR_ISENTO,"
	        		+ " P.cod_conta_contabil AS CONTACONTABIL,"
	        		+ " P.num_rg AS RG,"
	        		+ "P.nom_emissor_rg as emissorrg,"
	        		+ " P.num_iss AS ISS,"
	        		+ " P.num_dependentes AS DEPENDENTES,"
	        		+ " P.cod_cpf_pessoa AS CPF,"
	        		+ " P.num_conta_corrente AS CC,"
	        		+ " P.num_agencia AS AGENCIA,"
	        		+ " P.idt_banco AS BANCO,"
	        		+ " P.dat_nascimento AS NASC,"
	        		+ " P.nom_pessoa AS NOME,"
	        		+ " s.nom_sigla_sexo AS SEXO,"
	        		+ " e.nom_logra_ender AS LOGRADOURO,"
	        		+ " l.nom_tiplogra AS LOG,"
	        		+ " e.des_compl_ender AS COMPLEMENTO,"
	        		+ " e.cep_ender AS CEP,"
	        		+ " e.nom_bairro AS BAIRRO,"
	        		+ " e.des_num_ender AS NUMERO,"
	        		+ " e.nom_edif_ender AS ED,"
	        		+ " e.des_sala_ender AS SALA,"
	        		+ " e.des_bloco_ender AS BLOCO,"
	        		+ " c.nom_cidade AS CIDADE,"
	        		+ " c.cod_uf AS UF"
	        		+" FROM tabTipoLogradouro l INNER JOIN"
	        		+ " Endereco e ON l.idt_tiplogra = e.idt_tiplogra_ender INNER JOIN"
	        		+ " Pessoa P INNER JOIN"
	        		+ " tabSexo s ON P.idt_sexo = s.idt_sexo ON e.idt_ender = P.idt_ender INNER JOIN"
	        		+ " Cidade c ON e.idt_cidade = c.idt_cidade";

	        // No parameters are bound because this statement has no placeholders.
	        pstmt = con.prepareStatement(select);
	        result = pstmt.executeQuery();
	        Pessoa pessoa;
	        // One Pessoa is built per row, so an empty result leaves the list empty.
	        while (result.next()) {
	        	pessoa = new Pessoa();
	        	// JDBC getInt returns 0 when the column is SQL NULL, so a missing ID, IR flag or
	        	// dependent count cannot be told apart from zero.
	        	pessoa.setId(result.getInt("ID"));
	        	pessoa.setInss(result.getString("INSS"));
	        	pessoa.setIsentoIR(result.getInt("IR_ISENTO"));
	        	pessoa.setContaContabil(result.getString("CONTACONTABIL"));
	        	pessoa.setRg(result.getString("RG"));
	        	pessoa.setIss(result.getString("ISS"));
	        	pessoa.setDependentes(result.getInt("DEPENDENTES"));
	        	pessoa.setCpf(result.getString("CPF"));
	        	pessoa.setContaCorrente(result.getString("CC"));
	        	pessoa.setAgencia(result.getString("AGENCIA"));
	        	pessoa.setBanco(result.getString("BANCO"));
	        	// getDate gives null for a missing birth date.
	        	pessoa.setNascimento(result.getDate("NASC"));
	        	pessoa.setNome(result.getString("NOME"));
	        	pessoa.setSexo(result.getString("SEXO"));

	        	//*************************************ENDERECO*****************************************
	        	StringBuffer endereco = new StringBuffer();
	        	// Street type and street name are joined with one space, so type "Rua" and name
	        	// "Alfa" give "Rua Alfa". StringBuffer appends a null column as the text "null".
	        	endereco.append(result.getString("LOG"));
	        	endereco.append(" ");
	        	endereco.append(result.getString("LOGRADOURO"));
	        	pessoa.setEndereco(endereco.toString());

	        	//************************************COMPLEMENTO****************************************
	        	StringBuffer complemento = new StringBuffer();

	        	// Each non-blank part is appended with a leading ", ", in the order building,
	        	// room, block, free complement; blank means null or only whitespace. For building
	        	// "Ed. Central", a blank room, block "B" and a null complement the result is ",
	        	// Ed. Central, B". When all four are blank the result is the empty string.
	        	String ed = result.getString("ED");
	        	if(!GenericValidator.isBlankOrNull(ed)){
	        		complemento.append(", ");
	        		complemento.append(ed);
	        	}
	        	String sala = result.getString("SALA");
	        	if(!GenericValidator.isBlankOrNull(sala)){
	        		complemento.append(", ");
	        		complemento.append(sala);
	        	}
	        	String bloco = result.getString("BLOCO");
	        	if(!GenericValidator.isBlankOrNull(bloco)){
	        		complemento.append(", ");
	        		complemento.append(bloco);
	        	}
	        	String comp = result.getString("COMPLEMENTO");
	        	if(!GenericValidator.isBlankOrNull(comp)){
	        		complemento.append(", ");
	        		complemento.append(comp);
	        	}
	        	// An empty complement is stored as "", not as null.
	        	pessoa.setComplemento(complemento.toString());

	        	// CEP, district, number, city and state are copied exactly as stored, with no
	        	// formatting.
	        	pessoa.setCep(result.getString("CEP"));
	        	pessoa.setBairro(result.getString("BAIRRO"));
	        	pessoa.setNumero(result.getString("NUMERO"));
	        	pessoa.setCidade(result.getString("CIDADE"));
	        	pessoa.setUf(result.getString("UF"));

	            // The row is added only after all its fields are set. If a getter throws mid-row,
	            // that person is dropped and the loop ends, but the rows already added are kept.
	            lista.add(pessoa);
	        }
	    } catch (SQLException ex) {
	    	// Both catch blocks only print the stack trace, so the method still returns the list
	    	// built so far.
	    	ex.printStackTrace();
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }finally{
	    	// Runs on success and on failure. The result and statement may still be null here if
	    	// opening the connection or preparing the statement failed.
	    	close(result, pstmt, con);
	    }
	    // Never null: an empty list means either that no rows matched or that the query failed
	    // before the first row.
	    return lista;
	}

	/**
	 * Runs the same inner-join query and mapping as obterTodosPessoa, limited to people whose INSS
	 * is neither null nor the empty string. The INSS is passed through
	 * StringUtil.formatarNumeroINSS before it is stored.
	 */
	public List<IPessoa> obterPessoasComInssPreenchido(){
		List<IPessoa> lista = new ArrayList<IPessoa>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet result = null;
		try {
	        con = DriverManager.getConnection(urlsBDs.BD_BDFLEMNET_FLEM());
	        // Unlike the query in obterTodosPessoa, this one does not select the emissorrg column.
	        // The WHERE clause applies the INSS filter inside the database.
	        String select = "SELECT DISTINCT"
	        		+ " P.idt_pessoa AS ID,"
	        		+ " P.num_inss AS INSS,"
	        		+ " P.flg_isencao_ir AS IR_ISENTO,"
	        		+ " P.cod_conta_contabil AS CONTACONTABIL,"
	        		+ " P.num_rg AS RG,"
	        		+ " P.num_iss AS ISS,"
	        		+ " P.num_dependentes AS DEPENDENTES,"
	        		+ " P.cod_cpf_pessoa AS CPF,"
	        		+ " P.num_conta_corrente AS CC,"
	        		+ " P.num_agencia AS AGENCIA,"
	        		+ " P.idt_banco AS BANCO,"
	        		+ " P.dat_nascimento AS NASC,"
	        		+ " P.nom_pessoa AS NOME,"
	        		+ " s.nom_sigla_sexo AS SEXO,"
	        		+ " e.nom_logra_ender AS LOGRADOURO,"
	        		+ " l.nom_tiplogra AS LOG,"
	        		+ " e.des_compl_ender AS COMPLEMENTO,"
	        		+ " e.cep_ender AS CEP,"
	        		+ " e.nom_bairro AS BAIRRO,"
	        		+ " e.des_num_ender AS NUMERO,"
	        		+ " e.nom_edif_ender AS ED,"
	        		+ " e.des_sala_ender AS SALA,"
	        		+ " e.des_bloco_ender AS BLOCO,"
	        		+ " c.nom_cidade AS CIDADE,"
	        		+ " c.cod_uf AS UF"
	        		+" FROM tabTipoLogradouro l INNER JOIN"
	        		+ " Endereco e ON l.idt_tiplogra = e.idt_tiplogra_ender INNER JOIN"
	        		+ " Pessoa P INNER JOIN"
	        		+ " tabSexo s ON P.idt_sexo = s.idt_sexo ON e.idt_ender = P.idt_ender INNER JOIN"
	        		+ " Cidade c ON e.idt_cidade = c.idt_cidade"
	        		+ " WHERE (P.num_inss is not null) and (P.num_inss != '')";

	        pstmt = con.prepareStatement(select);
	        result = pstmt.executeQuery();
	        Pessoa pessoa;
	        // Row mapping is the same as in obterTodosPessoa except for the INSS formatting below.
	        while (result.next()) {
	        	pessoa = new Pessoa();
	        	pessoa.setId(result.getInt("ID"));
	        	String inss = result.getString("INSS");
	        	// The SQL already excludes null and empty INSS values. This check also skips
	        	// values made only of whitespace, and in that case the INSS is left unset on the
	        	// Pessoa.
	        	if(!GenericValidator.isBlankOrNull(inss)){
	        		pessoa.setInss(StringUtil.formatarNumeroINSS(inss));
	        	}
	        	pessoa.setIsentoIR(result.getInt("IR_ISENTO"));
	        	pessoa.setContaContabil(result.getString("CONTACONTABIL"));
	        	pessoa.setRg(result.getString("RG"));
	        	pessoa.setIss(result.getString("ISS"));
	        	pessoa.setDependentes(result.getInt("DEPENDENTES"));
	        	pessoa.setCpf(result.getString("CPF"));
	        	pessoa.setContaCorrente(result.getString("CC"));
	        	pessoa.setAgencia(result.getString("AGENCIA"));
	        	pessoa.setBanco(result.getString("BANCO"));
	        	pessoa.setNascimento(result.getDate("NASC"));
	        	pessoa.setNome(result.getString("NOME"));
	        	pessoa.setSexo(result.getString("SEXO"));

	        	//*************************************ENDERECO*****************************************
	        	StringBuffer endereco = new StringBuffer();
	        	endereco.append(result.getString("LOG"));
	        	endereco.append(" ");
	        	endereco.append(result.getString("LOGRADOURO"));
	        	pessoa.setEndereco(endereco.toString());

	        	//************************************COMPLEMENTO****************************************
	        	StringBuffer complemento = new StringBuffer();

	        	String ed = result.getString("ED");
	        	if(!GenericValidator.isBlankOrNull(ed)){
	        		complemento.append(", ");
	        		complemento.append(ed);
	        	}
	        	String sala = result.getString("SALA");
	        	if(!GenericValidator.isBlankOrNull(sala)){
	        		complemento.append(", ");
	        		complemento.append(sala);
	        	}
	        	String bloco = result.getString("BLOCO");
	        	if(!GenericValidator.isBlankOrNull(bloco)){
	        		complemento.append(", ");
	        		complemento.append(bloco);
	        	}
	        	String comp = result.getString("COMPLEMENTO");
	        	if(!GenericValidator.isBlankOrNull(comp)){
	        		complemento.append(", ");
	        		complemento.append(comp);
	        	}
	        	pessoa.setComplemento(complemento.toString());

	        	pessoa.setCep(result.getString("CEP"));
	        	pessoa.setBairro(result.getString("BAIRRO"));
	        	pessoa.setNumero(result.getString("NUMERO"));
	        	pessoa.setCidade(result.getString("CIDADE"));
	        	pessoa.setUf(result.getString("UF"));

	            lista.add(pessoa);
	        }
	    } catch (SQLException ex) {
	    	// Failures are printed and the partial list is returned, as in obterTodosPessoa.
	    	ex.printStackTrace();
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }finally{
	    	close(result, pstmt, con);
	    }
	    return lista;
	}

	/**
	 * Reads only the Pessoa table without joins, so people lacking an address or sex link are
	 * still included. Only the ID, the CPF and the formatted INSS are set.
	 */
	public List<IPessoa> obterTodasPessoasComInssPreenchido() {
		List<IPessoa> lista = new ArrayList<IPessoa>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet result = null;
		try {
	        con = DriverManager.getConnection(urlsBDs.BD_BDFLEMNET_FLEM());
	        String select = "SELECT DISTINCT"
	        		+ " P.idt_pessoa AS ID,"
	        		+ " P.num_inss AS INSS,"
	        		+ " P.cod_cpf_pessoa AS CPF"
	        		+" FROM Pessoa P"
					+ " WHERE (P.num_inss is not null) and (P.num_inss != '')";

	        // Only three columns are read, so the other Pessoa fields keep the values a new Pessoa
	        // starts with.
	        pstmt = con.prepareStatement(select);
	        result = pstmt.executeQuery();
	        Pessoa pessoa;
	        while (result.next()) {
	        	pessoa = new Pessoa();
	        	pessoa.setId(result.getInt("ID"));
	        	pessoa.setCpf(result.getString("CPF"));
	        	String inss = result.getString("INSS");
	        	if(!GenericValidator.isBlankOrNull(inss)){
	        		// Formatting is applied only to non-blank values, as in the joined query.
	        		pessoa.setInss(StringUtil.formatarNumeroINSS(inss));
	        	}
	            lista.add(pessoa);
	        }
	    } catch (SQLException ex) {
	    	ex.printStackTrace();
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }finally{
	    	close(result, pstmt, con);
	    }
	    // Never null: the list is empty when no person has a non-empty INSS or when the query
	    // failed.
	    return lista;
	}

	/**
	 * Looks up one person by primary key through outer joins, so a person with no address or no
	 * sex link is still found, with those columns read as null. Returns null when no row matches
	 * or when the query fails before the Pessoa is created.
	 */
	public IPessoa obterPessoaPorId(int id) {
		Pessoa pessoa = null;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet result = null;
		try {
	        con = DriverManager.getConnection(urlsBDs.BD_BDFLEMNET_FLEM());
	        // Endereco is right-joined to the Pessoa–tabSexo pair, which keeps every person even
	        // without an address, and Cidade is left-joined. Street type stays inner-joined to
	        // Endereco inside the right join, so an address lacking a street type match is dropped
	        // while the person is kept. The id fills the single placeholder.
	        String select = "SELECT DISTINCT"
	        		+ " P.idt_pessoa AS ID,"
	        		+ " P.num_inss AS INSS,"
	        		+ " P.flg_isencao_ir AS IR_ISENTO,"
	        		+ " P.cod_conta_contabil AS CONTACONTABIL,"
	        		+ " P.num_rg AS RG,"
	        		+ " P.num_iss AS ISS,"
	        		+ " P.num_dependentes AS DEPENDENTES,"
	        		+ " P.cod_cpf_pessoa AS CPF,"
	        		+ " P.num_conta_corrente AS CC,"
	        		+ " P.num_agencia AS AGENCIA,"
	        		+ " P.idt_banco AS BANCO,"
	        		+ " P.dat_nascimento AS NASC,"
	        		+ " P.nom_pessoa AS NOME,"
	        		+ " s.nom_sigla_sexo AS SEXO,"
	        		+ " e.nom_logra_ender AS LOGRADOURO,"
	        		+ " l.nom_tiplogra AS LOG,"
	        		+ " e.des_compl_ender AS COMPLEMENTO,"
	        		+ " e.cep_ender AS CEP,"
	        		+ " e.nom_bairro AS BAIRRO,"
	        		+ " e.des_num_ender AS NUMERO,"
	        		+ " e.nom_edif_ender AS ED,"
	        		+ " e.des_sala_ender AS SALA,"
	        		+ " e.des_bloco_ender AS BLOCO,"
	        		+ " c.nom_cidade AS CIDADE,"
	        		+ " c.cod_uf AS UF"
		    		+ " FROM tabTipoLogradouro l INNER JOIN"
		    		+ " Endereco e ON l.idt_tiplogra = e.idt_tiplogra_ender RIGHT OUTER JOIN"
		    		+ " Pessoa P  LEFT OUTER JOIN"
		    		+ " tabSexo s ON P.idt_sexo = s.idt_sexo ON e.idt_ender = P.idt_ender LEFT JOIN"
		    		+ " Cidade c ON e.idt_cidade = c.idt_cidade"
		    		+ " WHERE P.idt_pessoa = ?";
	        pstmt = con.prepareStatement(select);
	        // Binding with setInt keeps the value out of the SQL text.
	        pstmt.setInt(1, id);
	        result = pstmt.executeQuery();
	        // Only the first row is read; any further rows are ignored.
	        if (result.next()) {
	        	pessoa = new Pessoa();
	        	pessoa.setId(result.getInt("ID"));
	        	String inss = result.getString("INSS");
	        	if(!GenericValidator.isBlankOrNull(inss)){
	        		pessoa.setInss(StringUtil.formatarNumeroINSS(inss));
	        	}
	        	pessoa.setIsentoIR(result.getInt("IR_ISENTO"));
	        	pessoa.setContaContabil(result.getString("CONTACONTABIL"));
	        	pessoa.setRg(result.getString("RG"));
	        	pessoa.setIss(result.getString("ISS"));
	        	pessoa.setDependentes(result.getInt("DEPENDENTES"));
	        	pessoa.setCpf(result.getString("CPF"));
	        	pessoa.setContaCorrente(result.getString("CC"));
	        	pessoa.setAgencia(result.getString("AGENCIA"));
	        	pessoa.setBanco(result.getString("BANCO"));
	        	pessoa.setNascimento(result.getDate("NASC"));
	        	pessoa.setNome(result.getString("NOME"));
	        	pessoa.setSexo(result.getString("SEXO"));

	        	//*************************************ENDERECO*****************************************
	        	StringBuffer endereco = new StringBuffer();
	        	// With the outer joins, a person without an address has null LOG and LOGRADOURO,
	        	// and StringBuffer writes each as the text "null", giving "null null". The
	        	// complement parts, by contrast, are skipped when null.
	        	endereco.append(result.getString("LOG"));
	        	endereco.append(" ");
	        	endereco.append(result.getString("LOGRADOURO"));
	        	pessoa.setEndereco(endereco.toString());

	        	//************************************COMPLEMENTO****************************************
	        	StringBuffer complemento = new StringBuffer();

	        	String ed = result.getString("ED");
	        	if(!GenericValidator.isBlankOrNull(ed)){
	        		complemento.append(", ");
	        		complemento.append(ed);
	        	}
	        	String sala = result.getString("SALA");
	        	if(!GenericValidator.isBlankOrNull(sala)){
	        		complemento.append(", ");
	        		complemento.append(sala);
	        	}
	        	String bloco = result.getString("BLOCO");
	        	if(!GenericValidator.isBlankOrNull(bloco)){
	        		complemento.append(", ");
	        		complemento.append(bloco);
	        	}
	        	String comp = result.getString("COMPLEMENTO");
	        	if(!GenericValidator.isBlankOrNull(comp)){
	        		complemento.append(", ");
	        		complemento.append(comp);
	        	}
	        	pessoa.setComplemento(complemento.toString());

	        	pessoa.setCep(result.getString("CEP"));
	        	pessoa.setBairro(result.getString("BAIRRO"));
	        	pessoa.setNumero(result.getString("NUMERO"));
	        	pessoa.setCidade(result.getString("CIDADE"));
	        	pessoa.setUf(result.getString("UF"));
	        }
	    } catch (SQLException ex) {
	    	// If the failure happens after the Pessoa was created, the partly filled object is
	    	// still returned, because pessoa is not reset here.
	    	ex.printStackTrace();
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }finally{
	    	close(result, pstmt, con);
	    }
	    // Null when nothing matched or when an exception was caught before the Pessoa was created,
	    // so callers must check before use.
	    return pessoa;
	}

	/**
	 * Runs the same query and mapping as obterPessoaPorId, filtered on the stored CPF column
	 * instead of the ID.
	 */
	public IPessoa obterPessoaPorCPF(String cpf) {
		Pessoa pessoa = null;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet result = null;
		try {
	        con = DriverManager.getConnection(urlsBDs.BD_BDFLEMNET_FLEM());
	        String select = "SELECT DISTINCT"
	        		+ " P.idt_pessoa AS ID,"
	        		+ " P.num_inss AS INSS,"
	        		+ " P.flg_isencao_ir AS IR_ISENTO,"
	        		+ " P.cod_conta_contabil AS CONTACONTABIL,"
	        		+ " P.num_rg AS RG,"
	        		+ " P.num_iss AS ISS,"
	        		+ " P.num_dependentes AS DEPENDENTES,"
	        		+ " P.cod_cpf_pessoa AS CPF,"
	        		+ " P.num_conta_corrente AS CC,"
	        		+ " P.num_agencia AS AGENCIA,"
	        		+ " P.idt_banco AS BANCO,"
	        		+ " P.dat_nascimento AS NASC,"
	        		+ " P.nom_pessoa AS NOME,"
	        		+ " s.nom_sigla_sexo AS SEXO,"
	        		+ " e.nom_logra_ender AS LOGRADOURO,"
	        		+ " l.nom_tiplogra AS LOG,"
	        		+ " e.des_compl_ender AS COMPLEMENTO,"
	        		+ " e.cep_ender AS CEP,"
	        		+ " e.nom_bairro AS BAIRRO,"
	        		+ " e.des_num_ender AS NUMERO,"
	        		+ " e.nom_edif_ender AS ED,"
	        		+ " e.des_sala_ender AS SALA,"
	        		+ " e.des_bloco_ender AS BLOCO,"
	        		+ " c.nom_cidade AS CIDADE,"
	        		+ " c.cod_uf AS UF"
		    		+ " FROM tabTipoLogradouro l INNER JOIN"
		    		+ " Endereco e ON l.idt_tiplogra = e.idt_tiplogra_ender RIGHT OUTER JOIN"
		    		+ " Pessoa P  LEFT OUTER JOIN"
		    		+ " tabSexo s ON P.idt_sexo = s.idt_sexo ON e.idt_ender = P.idt_ender LEFT JOIN"
		    		+ " Cidade c ON e.idt_cidade = c.idt_cidade"
		    		+ " WHERE P.cod_cpf_pessoa = ?";
	        pstmt = con.prepareStatement(select);
	        // The CPF is bound as given, with no formatting or trimming, so it matches only when
	        // it equals the stored text exactly.
	        pstmt.setString(1, cpf);
	        result = pstmt.executeQuery();
	        // The query has no ORDER BY, so if several people share the CPF, which one is returned
	        // depends on the order in which the database returns rows.
	        if (result.next()) {
	        	pessoa = new Pessoa();
	        	pessoa.setId(result.getInt("ID"));
	        	String inss = result.getString("INSS");
	        	if(!GenericValidator.isBlankOrNull(inss)){
	        		// INSS formatting uses the same blank check as the other lookups.
	        		pessoa.setInss(StringUtil.formatarNumeroINSS(inss));
	        	}
	        	pessoa.setIsentoIR(result.getInt("IR_ISENTO"));
	        	pessoa.setContaContabil(result.getString("CONTACONTABIL"));
	        	pessoa.setRg(result.getString("RG"));
	        	pessoa.setIss(result.getString("ISS"));
	        	pessoa.setDependentes(result.getInt("DEPENDENTES"));
	        	pessoa.setCpf(result.getString("CPF"));
	        	pessoa.setContaCorrente(result.getString("CC"));
	        	pessoa.setAgencia(result.getString("AGENCIA"));
	        	pessoa.setBanco(result.getString("BANCO"));
	        	pessoa.setNascimento(result.getDate("NASC"));
	        	pessoa.setNome(result.getString("NOME"));
	        	pessoa.setSexo(result.getString("SEXO"));

	        	//*************************************ENDERECO*****************************************
	        	StringBuffer endereco = new StringBuffer();
	        	endereco.append(result.getString("LOG"));
	        	endereco.append(" ");
	        	endereco.append(result.getString("LOGRADOURO"));
	        	pessoa.setEndereco(endereco.toString());

	        	//************************************COMPLEMENTO****************************************
	        	StringBuffer complemento = new StringBuffer();

	        	String ed = result.getString("ED");
	        	if(!GenericValidator.isBlankOrNull(ed)){
	        		complemento.append(", ");
	        		complemento.append(ed);
	        	}
	        	String sala = result.getString("SALA");
	        	if(!GenericValidator.isBlankOrNull(sala)){
	        		complemento.append(", ");
	        		complemento.append(sala);
	        	}
	        	String bloco = result.getString("BLOCO");
	        	if(!GenericValidator.isBlankOrNull(bloco)){
	        		complemento.append(", ");
	        		complemento.append(bloco);
	        	}
	        	String comp = result.getString("COMPLEMENTO");
	        	if(!GenericValidator.isBlankOrNull(comp)){
	        		complemento.append(", ");
	        		complemento.append(comp);
	        	}
	        	pessoa.setComplemento(complemento.toString());

	        	pessoa.setCep(result.getString("CEP"));
	        	pessoa.setBairro(result.getString("BAIRRO"));
	        	pessoa.setNumero(result.getString("NUMERO"));
	        	pessoa.setCidade(result.getString("CIDADE"));
	        	pessoa.setUf(result.getString("UF"));
	        }
	    } catch (SQLException ex) {
	    	ex.printStackTrace();
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }finally{
	    	close(result, pstmt, con);
	    }
	    // Null when the CPF is not found or when the query fails before the Pessoa is created.
	    return pessoa;
	}
}
