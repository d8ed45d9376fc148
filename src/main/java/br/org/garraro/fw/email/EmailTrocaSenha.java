/*
 * Composes and sends help-desk messages through an HtmlEmail obtained from EmailBuilder, and
 * validates address syntax. Each sending method builds its own message, sets the iso-8859-1
 * charset and a help-desk sender, fills a StringBuilder body and sends. These messages are a
 * password reset for a Usuario, HTML tables of created and not-created Funcionario entries, a
 * credentials notice to one employee and a short rectification greeting. Only enviaNovasenha
 * persists anything and rethrows send failures. The other senders log any exception and return
 * normally, so callers cannot tell whether delivery succeeded.
 */
package br.org.garraro.fw.email;

import br.org.garraro.commons.util.GeradorSenha;
import br.org.garraro.fw.persistencia.dao.UsuarioDAO;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.Usuario;
import br.org.garraro.fwe.util.CriptografiaUtil;
import br.org.garraro.fwe.util.Data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

public class EmailTrocaSenha {

    /**
     * Keeps the generated password in plain text only for the message body. The user object gets
     * its MD5 hash and the change-required flag, and UsuarioDAO stores them only after the send
     * succeeds. If the send fails, the in-memory user is already modified but nothing is
     * persisted.
     */
    public void enviaNovasenha(Usuario user, String destinatario) throws EmailException {
        String senha = new GeradorSenha().gerador();
        user.setAlterarSenha(true);
        // Must follow the generation step and come before the body is built, because the body
        // needs the plain value while the user holds only the hash.
        user.setSenha(CriptografiaUtil.stringToMD5(senha));

        try {
            StringBuilder texto = new StringBuilder();

            HtmlEmail email = new EmailBuilder().getHelpDeskEmail();
            email.setCharset("iso-8859-1");
            email.setFrom("helpdesk@mail.example", "HelpDesk");
            email.addTo(destinatario);
            email.setSubject("Fundação Exemplo ");

            // Prefixes the body with the send time as hour:minute then day/month/year.
            texto.append(new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date())).append("\n");
            texto.append("Foi solicitado a alteração de senha do sistema contracheque e sua nova senha foi gerada.").append("\n");
            texto.append("Usuário: ").append(user.getUsername()).append("\n");
            texto.append("Nova Senha: ").append(senha).append("\n");
            texto.append("Ao tentar acessar pela primeira, o sistema irá pedir uma nova senha. ").append("\n");

            email.setMsg(texto.toString());
            email.send();
            // Running after send means a failed delivery never leaves a stored password that the
            // user was not told.
            new UsuarioDAO().alterarSenhaeExpirar(user);

        } catch (EmailException ex) {
            // Only EmailException is caught here; it is logged and rethrown so the caller sees the
            // failure.
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }

    }

    /**
     * Sends one HTML table with one row per Funcionario: name, login and email. An empty list
     * still sends a table holding only the header. Any exception, including one from a null list,
     * is logged and swallowed.
     */
    public void enviaEmailUsuariosCriados(List<Funcionario> usuarios) {
        try {
            StringBuilder texto = new StringBuilder();

            HtmlEmail email = new EmailBuilder().getHelpDeskEmail();
            email.setCharset("iso-8859-1");
            email.setFrom("helpdesk@mail.example", "HelpDesk");
            email.addTo("Grupo__NTO@mail.example");
            email.addCc("Grupo__RH@mail.example");
            email.setSubject("Usuários do Programa primeiro Emprego Criados. ");

            texto.append("<table border=1> <tr> <th>Nome</th><th>Usuário</th><th>Email</th> </tr> <tr>");

            for (Funcionario f : usuarios) {
                texto.append("<tr>");
                texto.append("<td>");
                texto.append(f.getNome());
                texto.append("</td>");

                texto.append("<td>");
                // The login shown is the literal prefix org followed by the domain code, so a code
                // of 123 appears as org123.
                texto.append("org").append(f.getCodigoDominio());
                texto.append("</td>");

                texto.append("<td>");
                texto.append(f.getEmail());
                texto.append("</td>");

                texto.append("</tr>");

            }

            texto.append("</tr> </table>");

            email.setMsg(texto.toString());
            email.send();
        } catch (Exception e) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
        }

    }

    /**
     * Sends the credentials notice to the employee's trimmed address. A null email makes trim
     * throw a NullPointerException, which is caught and logged like any send error.
     */
    public void enviaNotificacaoUsuarioSenha(Funcionario f) {
        try {
            StringBuilder texto = new StringBuilder();

            HtmlEmail email = new EmailBuilder().getHelpDeskEmail();
            email.setCharset("iso-8859-1");
            email.setFrom("helpdesk@mail.example", "Fundação Exemplo");
            email.addTo(f.getEmail().trim());
            email.setSubject("Usuário e senha para acesso a contracheque - Fundação Exemplo ");

            texto.append("<body>");
            texto.append("<b>Prezado(a) ").append(f.getNome()).append("</b>,<br><br><br>Você está recebendo seu usuário e senha provisória para acesso ao contracheque do seu contratante - Fundação Exemplo.");
            texto.append("<br><br>");
            // Uses the same org-plus-domain-code login format as the table senders.
            texto.append("<b>Usuário: </b>org").append(f.getCodigoDominio());
            texto.append("<br>");
            // The password line is fixed text. This method generates no password and stores
            // nothing, unlike enviaNovasenha.
            texto.append("<b>Senha: </b>SENHA_PROVISORIA");
            texto.append("<br><br>");
            texto.append("O contracheque estará disponível no link <a href=http://contracheque.portal.example> contracheque.portal.example</a>,  ou poderá também ser acessado através do site da Fundação, em <a href=http://www.portal.example> www.portal.example</a>, na opção Extranet.");
            texto.append("<br><br>");
            texto.append("Ao acessar pela primeira vez será obrigatório alterar a senha constante deste e-mail para uma nova senha da sua preferência. Guarde a nova senha com você e não compartilhe com mais ninguém.");
            texto.append("<br>");
            texto.append("<br>");
            texto.append("A seguinte regra deve ser atendida no momento da definição da nova senha: possuir no mínimo 12 caracteres, incluindo letras e números e deve conter pelo menos 1 letra maiúscula.");
            texto.append("<br><br>");
            texto.append("<b>Este e-mail foi enviado automaticamente pelo Sistema da Fundação Exemplo. Favor não responder</b>.");
            texto.append("<br><br>");
            texto.append("Em caso de dúvidas entre em contato com a nossa central de atendimento, através dos números 71 5555-0100 ou 5555-0101.");
            texto.append("<br><br>");
            // The signing date comes from Data.formataData with a day/month/year pattern.
            texto.append("Salvador, ").append(Data.formataData(new Date(), "dd/MM/yyyy")).append(",");
            texto.append("<br><br>");
            texto.append("Fundação Exemplo").append("</font>").append("</body>");
            email.setMsg(texto.toString());
            email.send();
        } catch (Exception e) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
        }

    }

    /**
     * Same table layout and recipients as enviaEmailUsuariosCriados, preceded by a line asking
     * staff to check the addresses. Errors are logged and swallowed.
     */
    public void enviaEmailUsuarioNaoCriados(List<Funcionario> usuarios) {
        try {
            StringBuilder texto = new StringBuilder();

            HtmlEmail email = new EmailBuilder().getHelpDeskEmail();
            email.setCharset("iso-8859-1");
            email.setFrom("helpdesk@mail.example", "HelpDesk");
            email.addTo("Grupo__NTO@mail.example");
            email.addCc("Grupo__RH@mail.example");
            email.setSubject("Usuários do Programa primeiro Emprego que não foram Criados. ");

            texto.append("Esses usuarios não foram criados. Verificar se tem email válido.").append("\n");
            texto.append("<table border=1> <tr> <th>Nome</th><th>Usuário</th><th>Email</th> </tr> <tr>");

            for (Funcionario f : usuarios) {
                texto.append("<tr>");
                texto.append("<td>");
                texto.append(f.getNome());
                texto.append("</td>");

                texto.append("<td>");
                texto.append("org").append(f.getCodigoDominio());
                texto.append("</td>");

                texto.append("<td>");
                texto.append(f.getEmail());
                texto.append("</td>");

                texto.append("</tr>");

            }

            texto.append("</tr> </table>");

            email.setMsg(texto.toString());
            email.send();
        } catch (Exception e) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
        }

    }

    /**
     * Returns true only for a non-null, non-empty string that matches after trimming and
     * lowercasing. A whitespace-only string trims to empty and fails.
     */
    public Boolean checkEmail(String email) {
        // Set a default value for boolean
        boolean isEmailIdValid = false;
        if (email != null && email.length() > 0) {
            String emailSemEspacos = email.trim().toLowerCase();
            // The local part allows word characters, dots and hyphens. After the @ there must be
            // one or more labels, each ending in a dot, and then a final label of 2 to 4 letters.
            // So text with no dot after the @ fails, and so does a final label of five letters.
            String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
            // CASE_INSENSITIVE lets the [A-Z] class accept the lowercased final label.
            Pattern pattern = Pattern.compile(expression,
                Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern
                .matcher(emailSemEspacos);
            if (matcher.matches()) {
                isEmailIdValid = true;
            }
        }

        return isEmailIdValid;
    }

    /**
     * Sends a short greeting with the given name to the given address. Failures are printed to
     * standard output with the address, logged, and not rethrown.
     */
    public void respostaErroUsuarios(String nome, String login, String email) {
        try {
            StringBuilder texto = new StringBuilder();

            HtmlEmail envio = new EmailBuilder().getHelpDeskEmail();
            envio.setCharset("iso-8859-1");
            envio.setFrom("helpdesk@mail.example", "Fundação Exemplo");
            envio.addTo(email);
            envio.setSubject("Retificação");

            texto.append("<body>");
            texto.append("<b>Prezado(a) ").append(nome).append("</b>,<br><br>.<br><br>");
            envio.setMsg(texto.toString());
            envio.send();

        } catch (Exception e) {
            System.out.print("Erro ao enviar o email de :" + email);
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
        }
    }

}
