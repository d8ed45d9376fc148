package br.org.garraro.fw.persistencia.dao.legado.sigcap;

public class CursistaUtil {

    /**
     * The code's last character is its check digit. The digit is dropped, the remaining number is
     * incremented, and a new check digit is appended. For example "36157" becomes 3615 + 1 = 3616,
     * giving check digit 6 and the result "36166".
     */
    public String novoCodigo(String ultimoCodigo) {
        String tempCod = null;
        Integer numero = null;

        tempCod = ultimoCodigo;

        if (ultimoCodigo == null || ultimoCodigo.isEmpty()) {
            // With no previous code, "17" is used as the seed, so the first code produced is "2"
            // plus its check digit, which is "24".
            tempCod = "17"; //codigo inicial padrao
        }

        //remove o digito verificador
        tempCod = tempCod.substring(0, (tempCod == null ? 0 : tempCod.length()) - 1);

        // The body must be decimal digits that fit in an int. Otherwise Integer.valueOf throws
        // NumberFormatException. Leading zeros are lost here.
        tempCod = String.valueOf(Integer.valueOf(tempCod) + 1);

        numero = DV_Mod_Ubaldo(tempCod);

        // When the last digit of the total is 0, DV_Mod_Ubaldo returns 10. That case is stored as
        // 1 so the check digit stays a single character.
        if (numero.intValue() == 10) numero = 1;

        return tempCod + numero;
    }

    /**
     * Digits in odd positions (1-based, from the left) are summed and multiplied by 3, then added
     * to the sum of the even-position digits. The result is 10 minus the last digit of that total.
     * For "3616": (3+1)*3 + (6+6) = 24, so the result is 10 - 4 = 6. Any non-digit character
     * throws NumberFormatException.
     */
    public Integer DV_Mod_Ubaldo(String Codigo) {
        Integer i = 0;
        Integer totalImpar = 0;
        Integer totalPar = 0;
        Integer total = 0;

        //Remove os espaco em branco do Codigo passado como parametro
        Codigo = Codigo.trim();

        //Conta total impar
        for (i = 1; i <= (Codigo == null ? 0 : Codigo.length()); i = i + 2) {
            totalImpar = totalImpar + Integer.parseInt(Codigo.substring((i - 1), (i - 1) + 1));
        }

        //Multiplica por 3
        totalImpar = totalImpar * 3;

        //Conta total par
        i = 0;
        for (i = 2; i <= (Codigo == null ? 0 : Codigo.length()); i = i + 2) {
            totalPar = totalPar + Integer.parseInt(Codigo.substring((i - 1), (i - 1) + 1));
        }

        //soma o TotalImpar + TotalPar
        total = totalImpar + totalPar;

        // equals(0) compares a String with an Integer, so it is never true. A total ending in 0
        // therefore yields 10, which novoCodigo maps to 1.
        return 10 - ((total.toString().substring(total.toString().length() - 1).equals(0) ? 10 : Integer.parseInt(total.toString().substring(total.toString().length() - 1))));
    }

    public static void main(String[] args) {
        CursistaUtil cursistaUtil = new CursistaUtil();

        String codOld = "36157";
        String codNew = "";
        Integer i = 0;

        // Prints a chain of 797 consecutive codes, each generated from the one before, starting
        // after "36157".
        while (i < 797) {
            codNew = cursistaUtil.novoCodigo(codOld);
            System.out.println(codNew);
            codOld = codNew;
            i++;
        }
    }
}
