/*
 * Turns an entity code's first letter into a type label, and builds employee codes as "F" followed
 * by a six-digit zero-padded number.
 */
package br.org.garraro.fw.util;

public class GEMEntidadeUtil
{
    
    public static String tipoEntidade(String codigo)
    {
        // Length is checked before trimming, so surrounding spaces count toward the seven
        // characters. A null code throws NullPointerException here.
        if (codigo.length() != 7)
            throw new IllegalArgumentException("Codigo da Entidade invalido, um codigo de entidade valido deve possuir 7 caracteres!");
        
        char op = codigo.trim().toUpperCase().charAt(0);
        String retorno = "";
        switch(op)
        {
            case 'D' : retorno = "PF - Especial"; break;
            case 'E' : retorno = "Pessoa Jurídica"; break;
            case 'F' : retorno = "Funcionário"; break;
            case 'G' : retorno = "Governo"; break;
            case 'P' : retorno = "Pessoa Física"; break; 
            default : throw new IllegalArgumentException("Tipo não definido!");
        }
        return retorno;
    }
    
    public static  String completarComZerosCodigoFuncionario(String matricula)
    {
        StringBuilder sb = new StringBuilder();
        
        // A lone "%" is kept as it is, giving "F%".
        if(matricula.equals("%"))
            sb.append(matricula);
        else
        {
            // Preenche com zeros à esquerda até 6 dígitos
            sb.append("000000");
            // For "42", replace(4, 6, "42") gives "000042", so the result is "F000042". More than
            // six characters makes the start negative, and StringBuilder throws
            // StringIndexOutOfBoundsException.
            sb.replace((6 - matricula.length()), sb.length(), matricula);
        }
        
        return "F" + sb.toString();
    }
}
