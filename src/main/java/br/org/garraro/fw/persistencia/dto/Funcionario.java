/*
 * Carries one employee's data behind IFuncionario: identity numbers, personal and document data,
 * phone and e-mail contacts, address, employment dates and status, leave period, bank details,
 * working hours, job placement, health plan and purchase limit. Every field is a reference type
 * left null until its setter runs, and no setter checks or derives anything, so related fields
 * agree only if the code filling the object sets them together. Getters hand back the stored
 * objects themselves, including mutable Date instances. compareTo orders employees by nome alone.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.IFuncionario;

import java.io.Serializable;
import java.util.Date;

/** Employee record read from the HR and Dominio databases. */
public class Funcionario implements IFuncionario, Serializable {

	/**
	 * Four separate identifiers follow (id, matricula, matriculaHR, codigoDominio); none is
	 * computed from another, so a lookup must use whichever one its source actually filled.
	 */
	private Integer id;
	private Integer matricula;
	private Integer matriculaHR;
	private Integer codigoDominio;
	private String empresa;
	private String nome;
	/**
	 * The underscore makes the bean property name nome_curto, so reflective or expression-based
	 * access must use that exact spelling.
	 */
	private String nome_curto;
	private String nomePai;
	private String nomeMae;
	private String rg;
	/**
	 * The numeric issuer id is held apart from the emissorRg text; setting one leaves the other
	 * unchanged.
	 */
	private Integer idEmissorRg;
	private String emissorRg;
	private String emissorUf;
	/**
	 * Its setter is named setData_exp_identidade while the getter is getDataExpIdentidade, so code
	 * filling this field must call the underscore name.
	 */
	private Date dataExpIdentidade;
	private String cpf;
	private String pis;
	private String carteiraTrabalho;
	private String sexo;
	private String raca;
	private String tipoSanguineo;
	private String estadoCivil;
	private String escolaridade;
	private Date nascimento;
	private String nacionalidade;
	/**
	 * Area codes sit in their own fields beside each number and nothing joins them, so a full
	 * phone is dddTelefone plus telefone, and likewise for the second line, the contact and the
	 * mobile.
	 */
	private String dddTelefone;
	private String telefone;
	private String dddTelefone2;
	private String telefone2;
	private String dddContato;
	private String contato;
	private String dddCelular;
	private String celular;
	private String ramais;
	private String email;
	private String emailalternativo;
	private String usuario;
	/**
	 * The Endereco is stored by reference; changing the object returned by getEndereco changes
	 * this employee's address too.
	 */
	private Endereco endereco;
	/**
	 * Dates are kept as the java.util.Date passed in and returned as is, so callers sharing one
	 * instance see each other's changes.
	 */
	private Date extracao;
	private Date admissao;
	/**
	 * rescisao, motivoRescisao and situacao are independent: setting a termination date neither
	 * changes situacao nor requires a motivo, so a reader may meet any combination.
	 */
	private Date rescisao;
	private MotivoRescisaoEnum motivoRescisao;
	private SituacaoFuncionarioEnum situacao;
	/**
	 * numeroDiasAfastamento is not derived from the start and end dates; with a start on the 1st
	 * and an end on the 10th it stays null, or whatever was last set, until
	 * setNumeroDiasAfastamento is called.
	 */
	private Date dataInicioAfastamento;
	private Date dataFimAfastamento;
	private Integer numeroDiasAfastamento;
	private String banco;
	private String agencia;
	private String conta;
	private String categoria;
	private String centroDeCusto;
	/**
	 * jornada and the three hour totals are stored separately; nothing keeps horasSemana at five
	 * times horasDia, so 8.0 per day can sit beside any weekly or monthly figure.
	 */
	private Integer jornada;
	private Double horasDia;
	private Double horasSemana;
	private Double horasMes;
	private Cargo cargo;
	private Nivel nivel;
	private Departamento departamento;
	/**
	 * plano and planservAdesao are set independently; a date may be present with any plan value,
	 * including null.
	 */
	private ConvenioMedicoEnum plano;
	private Date planservAdesao;
	/**
	 * Double rather than double, so an unset limit reads null, not 0.0; code unboxing it must
	 * check for null first.
	 */
	private Double valorLimiteCompras;

	@Override
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public Integer getMatricula() {
		return matricula;
	}

	public void setMatricula(Integer matricula) {
		this.matricula = matricula;
	}

	@Override
	public Integer getMatriculaHR() {
		return matriculaHR;
	}

	public void setMatriculaHR(Integer matriculaHR) {
		this.matriculaHR = matriculaHR;
	}

	@Override
	public Integer getCodigoDominio() {
		return codigoDominio;
	}

	public void setCodigoDominio(Integer codigoDominio) {
		this.codigoDominio = codigoDominio;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	@Override
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@Override
	public String getNome_curto() {
		return nome_curto;
	}

	public void setNome_curto(String nome_curto) {
		this.nome_curto = nome_curto;
	}

	@Override
	public String getNomePai() {
		return nomePai;
	}

	public void setNomePai(String nomePai) {
		this.nomePai = nomePai;
	}

	@Override
	public String getNomeMae() {
		return nomeMae;
	}

	public void setNomeMae(String nomeMae) {
		this.nomeMae = nomeMae;
	}

	@Override
	public String getRg() {
		return rg;
	}

	public void setRg(String rg) {
		this.rg = rg;
	}

	public Integer getIdEmissorRg() {
		return idEmissorRg;
	}

	public void setIdEmissorRg(Integer idEmissorRg) {
		this.idEmissorRg = idEmissorRg;
	}

	@Override
	public String getEmissorRg() {
		return emissorRg;
	}

	public void setEmissorRg(String emissorRg) {
		this.emissorRg = emissorRg;
	}

	@Override
	public String getEmissorUf() {
		return emissorUf;
	}

	public void setEmissorUf(String emissorUf) {
		this.emissorUf = emissorUf;
	}

	@Override
	public Date getDataExpIdentidade() {
		return dataExpIdentidade;
	}

	public void setData_exp_identidade(Date dataExpIdentidade) {
		this.dataExpIdentidade = dataExpIdentidade;
	}

	@Override
	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	@Override
	public String getPis() {
		return pis;
	}

	public void setPis(String pis) {
		this.pis = pis;
	}

	@Override
	public String getCarteiraTrabalho() {
		return carteiraTrabalho;
	}

	public void setCarteiraTrabalho(String carteiraTrabalho) {
		this.carteiraTrabalho = carteiraTrabalho;
	}

	@Override
	public String getSexo() {
		return sexo;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	@Override
	public String getRaca() {
		return raca;
	}

	public void setRaca(String raca) {
		this.raca = raca;
	}

	@Override
	public String getTipoSanguineo() {
		return tipoSanguineo;
	}

	public void setTipoSanguineo(String tipoSanguineo) {
		this.tipoSanguineo = tipoSanguineo;
	}

	@Override
	public String getEstadoCivil() {
		return estadoCivil;
	}

	public void setEstadoCivil(String estadoCivil) {
		this.estadoCivil = estadoCivil;
	}

	@Override
	public String getEscolaridade() {
		return escolaridade;
	}

	public void setEscolaridade(String escolaridade) {
		this.escolaridade = escolaridade;
	}

	@Override
	public Date getNascimento() {
		return nascimento;
	}

	public void setNascimento(Date nascimento) {
		this.nascimento = nascimento;
	}

	@Override
	public String getNacionalidade() {
		return nacionalidade;
	}

	public void setNacionalidade(String nacionalidade) {
		this.nacionalidade = nacionalidade;
	}

	public String getDddTelefone() {
		return dddTelefone;
	}

	public void setDddTelefone(String dddTelefone) {
		this.dddTelefone = dddTelefone;
	}

	@Override
	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getDddTelefone2() {
		return dddTelefone2;
	}

	public void setDddTelefone2(String dddTelefone2) {
		this.dddTelefone2 = dddTelefone2;
	}

	@Override
	public String getTelefone2() {
		return telefone2;
	}

	public void setTelefone2(String telefone2) {
		this.telefone2 = telefone2;
	}

	public String getDddContato() {
		return dddContato;
	}

	public void setDddContato(String dddContato) {
		this.dddContato = dddContato;
	}

	@Override
	public String getContato() {
		return contato;
	}

	public void setContato(String contato) {
		this.contato = contato;
	}

	public String getDddCelular() {
		return dddCelular;
	}

	public void setDddCelular(String dddCelular) {
		this.dddCelular = dddCelular;
	}

	@Override
	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	@Override
	public String getRamais() {
		return ramais;
	}

	public void setRamais(String ramais) {
		this.ramais = ramais;
	}

	@Override
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String getEmailalternativo() {
		return emailalternativo;
	}

	public void setEmailalternativo(String emailalternativo) {
		this.emailalternativo = emailalternativo;
	}

	@Override
	public String getUsuario() {
		return usuario;
	}

	@Override
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	@Override
	public Endereco getEndereco() {
		return endereco;
	}

	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}

	@Override
	public Date getExtracao() {
		return extracao;
	}

	public void setExtracao(Date extracao) {
		this.extracao = extracao;
	}

	@Override
	public Date getAdmissao() {
		return admissao;
	}

	public void setAdmissao(Date admissao) {
		this.admissao = admissao;
	}

	@Override
	public Date getRescisao() {
		return rescisao;
	}

	public void setRescisao(Date rescisao) {
		this.rescisao = rescisao;
	}

	@Override
	public MotivoRescisaoEnum getMotivoRescisao() {
		return motivoRescisao;
	}

	public void setMotivoRescisao(MotivoRescisaoEnum motivoRescisao) {
		this.motivoRescisao = motivoRescisao;
	}

	@Override
	public SituacaoFuncionarioEnum getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoFuncionarioEnum situacao) {
		this.situacao = situacao;
	}

	public Date getDataInicioAfastamento() {
		return dataInicioAfastamento;
	}

	public void setDataInicioAfastamento(Date dataInicioAfastamento) {
		this.dataInicioAfastamento = dataInicioAfastamento;
	}

	public Date getDataFimAfastamento() {
		return dataFimAfastamento;
	}

	public void setDataFimAfastamento(Date dataFimAfastamento) {
		this.dataFimAfastamento = dataFimAfastamento;
	}

	public Integer getNumeroDiasAfastamento() {
		return numeroDiasAfastamento;
	}

	public void setNumeroDiasAfastamento(Integer numeroDiasAfastamento) {
		this.numeroDiasAfastamento = numeroDiasAfastamento;
	}

	@Override
	public String getBanco() {
		return banco;
	}

	public void setBanco(String banco) {
		this.banco = banco;
	}

	@Override
	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	@Override
	public String getConta() {
		return conta;
	}

	public void setConta(String conta) {
		this.conta = conta;
	}

	@Override
	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	@Override
	public String getCentroDeCusto() {
		return centroDeCusto;
	}

	public void setCentroDeCusto(String centroDeCusto) {
		this.centroDeCusto = centroDeCusto;
	}

	public Integer getJornada() {
		return jornada;
	}

	public void setJornada(Integer jornada) {
		this.jornada = jornada;
	}

	public Double getHorasDia() {
		return horasDia;
	}

	public void setHorasDia(Double horasDia) {
		this.horasDia = horasDia;
	}

	public Double getHorasSemana() {
		return horasSemana;
	}

	public void setHorasSemana(Double horasSemana) {
		this.horasSemana = horasSemana;
	}

	public Double getHorasMes() {
		return horasMes;
	}

	public void setHorasMes(Double horasMes) {
		this.horasMes = horasMes;
	}

	@Override
	public Cargo getCargo() {
		return cargo;
	}

	@Override
	public void setCargo(Cargo cargo) {
		this.cargo = cargo;
	}

	@Override
	public Nivel getNivel() {
		return nivel;
	}

	@Override
	public void setNivel(Nivel nivel) {
		this.nivel = nivel;
	}

	@Override
	public Departamento getDepartamento() {
		return departamento;
	}

	@Override
	public void setDepartamento(Departamento departamento) {
		this.departamento = departamento;
	}

	@Override
	public ConvenioMedicoEnum getPlano() {
		return plano;
	}

	public void setPlano(ConvenioMedicoEnum plano) {
		this.plano = plano;
	}

	@Override
	public Date getPlanservAdesao() {
		return planservAdesao;
	}

	public void setPlanservAdesao(Date planservAdesao) {
		this.planservAdesao = planservAdesao;
	}

	@Override
	public Double getValorLimiteCompras() {
		return valorLimiteCompras;
	}

	public void setValorLimiteCompras(Double valorLimiteCompras) {
		this.valorLimiteCompras = valorLimiteCompras;
	}

	/**
	 * Orders by nome using String.compareTo, which compares UTF-16 code units: "Ana" comes before
	 * "Bruno", but "ana" sorts after "Bruno" because 'a' (97) exceeds 'B' (66). A null nome on
	 * either side throws NullPointerException, and an argument that is not an IFuncionario throws
	 * ClassCastException. Two employees with the same name compare as 0, so a TreeSet or TreeMap
	 * ordered this way keeps only one of them.
	 */
	@Override
	public int compareTo(Object obj) {
		return getNome().compareTo(((IFuncionario) obj).getNome());
	}
}
