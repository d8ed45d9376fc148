/*
 * Holds one flat report row for an employee, with matricula kept as a String rather than the
 * Integer used by Funcionario, and cargo as plain text rather than a Cargo object. salario is a
 * Double and cargaHoraria an Integer, so either reads null when the row source left it empty, and
 * formatting code must check before unboxing.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/** Report row with an employee's cargo, salary, category and working hours. */
public class FuncionarioRelatorio implements Serializable {

	private String matricula;
	private String nome;
	private String cargo;
	private Double salario;
	private String categoria;
	private Integer cargaHoraria;

	public String getMatricula() {
		return matricula;
	}

	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public Double getSalario() {
		return salario;
	}

	public void setSalario(Double salario) {
		this.salario = salario;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public Integer getCargaHoraria() {
		return cargaHoraria;
	}

	public void setCargaHoraria(Integer cargaHoraria) {
		this.cargaHoraria = cargaHoraria;
	}
}
