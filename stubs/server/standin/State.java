// STAND-IN for the utility's back end (not the real service): the in-memory state, loaded from the seed file.
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import org.w3c.dom.*;

final class State {
    static final class Member {
        int number; String user, password, hint, first, last, email, phone, ssn;
        final List<Account> accounts = new ArrayList<>();
        final Map<String, String> ecProfile = new LinkedHashMap<>();   // EC payment profile (SOAP side)
        final Map<String, String> ccInfo = new LinkedHashMap<>();      // CC details kept with auto/one-time pay
        String autoPayType;                                             // "CC"/"EC" or null
    }
    static final class Bill { String date, due, read; int kwh; double amount; long invoice; int seq; }
    static final class Pay { String date; double amount; String type, auth, check = ""; int seq; }
    static final class Account {
        Member m; int seq; String name, status, code, due, addr, meter, servType, location;
        double balance, pastdue; boolean roundup, outage, ppm; long lastRead;
        String email1 = "", email2 = ""; int ebill, edelq;
        String cutoff, disconnect; boolean discNonPay;              // cut-off / disconnect dates (yyyy-MM-dd or ""), disconnect notice
        int budgetCode; double budgetAmt; int reviewMonth; String budgetDate = "00/00/00";
        final List<Bill> bills = new ArrayList<>();
        final List<Pay> pays = new ArrayList<>();
        final List<Map<String, String>> pledges = new ArrayList<>();
        final List<Map<String, String>> readings = new ArrayList<>();
        final List<Map<String, String>> outages = new ArrayList<>();
        final Map<String, String> profile = new LinkedHashMap<>();
        // auto-pay / one-time / drafts
        boolean autoPay; double autoPayMax; String autoPayDate = "";
        String otpType; double otpAmount; String otpDate = "";
        Map<String, String> bankDraft, ccDraft;
        // alerts
        final Map<String, String> sub = new LinkedHashMap<>();
        final Map<String, String[]> alerts = new LinkedHashMap<>(); // alert id -> {AlertType bits (1 text, 2 e-mail, 4 push, 8 voice), criteria}
        final Map<String, Map<String, String>> devices = new LinkedHashMap<>(); // hardware id -> device
        String mbrsep() { return m.number + "-" + seq; }
        String digits() { return "" + m.number + seq; }
    }

    final List<Member> members = new ArrayList<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();       // digits (e.g. 10011) -> account
    final Map<String, String> settings = new LinkedHashMap<>();         // GetAppSettings
    final Map<String, String> paySettings = new LinkedHashMap<>();      // GetPaymentProfiles
    final Map<String, String> rates = new LinkedHashMap<>();
    String menusXml = "";
    final Map<String, List<Map<String, String>>> lists = new LinkedHashMap<>(); // location, category, provider, bank, ebilltype, edelqtype, announcement, alerttype
    final List<Map<String, String>> cases = new ArrayList<>();
    final Map<String, List<Map<String, String>>> caseComms = new LinkedHashMap<>();
    final List<Map<String, String>> notifications = new ArrayList<>();
    final List<Map<String, String>> arrangements = new ArrayList<>();
    final Map<String, Map<String, String>> ccProfiles = new LinkedHashMap<>(); // REST gateway profiles by customer number (no leading zeros)
    final Set<String> tokens = new HashSet<>();
    final Map<String, Member> touchIds = new LinkedHashMap<>();
    final List<String> log = new ArrayList<>();                         // stack traces, e-mails sent
    int nextSeq = 5000, nextCase = 700, nextArr = 300, nextId = 1;

    static State load(Path seed) throws Exception {
        State s = new State();
        Element root = Util.parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getDocumentElement();
        for (Element e : Util.children(root)) {
            String n = e.getTagName();
            if (n.equals("member")) s.member(e);
            else if (n.equals("settings")) for (Element c : Util.children(e)) s.settings.put(c.getTagName(), c.getTextContent().trim());
            else if (n.equals("paymentSettings")) for (Element c : Util.children(e)) s.paySettings.put(c.getTagName(), c.getTextContent().trim());
            else if (n.equals("rates")) s.rates.putAll(attrs(e));
            else if (n.equals("menus")) s.menusXml = menus(e);
            else if (n.equals("case")) {
                Map<String, String> c = attrs(e);
                s.cases.add(c);
                List<Map<String, String>> comms = new ArrayList<>();
                for (Element m : Util.children(e)) { Map<String, String> a = attrs(m); a.put("message", m.getTextContent().trim()); comms.add(a); }
                s.caseComms.put(c.get("nbr"), comms);
            } else if (n.equals("notification")) s.notifications.add(attrs(e));
            else s.lists.computeIfAbsent(n, k -> new ArrayList<>()).add(attrs(e));
        }
        return s;
    }

    private void member(Element e) {
        Member m = new Member();
        m.number = Integer.parseInt(e.getAttribute("number"));
        m.user = e.getAttribute("user"); m.password = e.getAttribute("password"); m.hint = e.getAttribute("hint");
        m.first = e.getAttribute("first"); m.last = e.getAttribute("last"); m.email = e.getAttribute("email");
        m.phone = e.getAttribute("phone"); m.ssn = e.getAttribute("ssn");
        for (Element a : Util.children(e)) {
            Account ac = new Account();
            ac.m = m; ac.seq = Integer.parseInt(a.getAttribute("seq"));
            ac.name = a.getAttribute("name"); ac.status = a.getAttribute("status"); ac.code = a.getAttribute("code");
            ac.due = a.getAttribute("due"); ac.addr = a.getAttribute("addr"); ac.meter = a.getAttribute("meter");
            ac.servType = a.getAttribute("servtype"); ac.location = a.getAttribute("location");
            ac.balance = Util.num(a.getAttribute("balance")); ac.pastdue = Util.num(a.getAttribute("pastdue"));
            ac.lastRead = Long.parseLong(a.getAttribute("read"));
            ac.roundup = "1".equals(a.getAttribute("roundup"));
            ac.cutoff = a.getAttribute("cutoff"); ac.disconnect = a.getAttribute("disconnect"); ac.discNonPay = "Y".equals(a.getAttribute("discnonpay"));
            ac.ppm = ac.status.contains("PPM");
            ac.ebill = Util.toInt(a.getAttribute("ebill"), 0); ac.edelq = Util.toInt(a.getAttribute("edelq"), 0);
            ac.email1 = m.email;
            ac.budgetCode = Util.toInt(a.getAttribute("budget"), 0);
            ac.sub.put("Email", m.email); ac.sub.put("Mobile", m.phone.replace("-", "")); ac.sub.put("Home", "");
            ac.sub.put("ProviderId", "0"); ac.sub.put("PhoneFlag", "0"); ac.sub.put("LowBalThreshold", "25.00"); ac.sub.put("Param621", "0");
            for (Element c : Util.children(a)) {
                switch (c.getTagName()) {
                    case "bill": {
                        Bill b = new Bill();
                        b.date = c.getAttribute("date"); b.due = c.getAttribute("due"); b.read = c.getAttribute("read");
                        b.kwh = Integer.parseInt(c.getAttribute("kwh")); b.amount = Util.num(c.getAttribute("amount"));
                        b.seq = nextSeq++; b.invoice = Long.parseLong(ac.digits() + b.date.replace("-", "").substring(2, 6));
                        ac.bills.add(b); break;
                    }
                    case "payment": {
                        Pay p = new Pay();
                        p.date = c.getAttribute("date"); p.amount = Util.num(c.getAttribute("amount"));
                        p.type = c.getAttribute("type"); p.auth = c.getAttribute("auth"); p.check = c.getAttribute("check");
                        p.seq = nextSeq++;
                        ac.pays.add(p); break;
                    }
                    case "profile": for (Element f : Util.children(c)) ac.profile.put(f.getTagName(), f.getTextContent().trim()); break;
                    case "alert": ac.alerts.put(c.getAttribute("id"), new String[]{c.getAttribute("type"), c.getAttribute("criteria")}); break;
                    default: ac.pledges.add(attrs(c)); // pledge
                }
            }
            m.accounts.add(ac);
            accounts.put(ac.digits(), ac);
        }
        members.add(m);
    }

    static Map<String, String> attrs(Element e) {
        Map<String, String> m = new LinkedHashMap<>();
        NamedNodeMap at = e.getAttributes();
        for (int i = 0; i < at.getLength(); i++) m.put(at.item(i).getNodeName(), at.item(i).getNodeValue());
        return m;
    }

    /** Seed menus (menu/item) -> the GetMenus wire shape (Menus/Menu with a first child Menus). */
    private static String menus(Element e) {
        StringBuilder b = new StringBuilder("<Menus>");
        for (Element m : Util.children(e)) {
            b.append("<Menu ActionType=\"").append(Util.esc(m.getAttribute("type"))).append("\" Caption=\"").append(Util.esc(m.getAttribute("type")))
             .append("\" IsActive=\"").append(m.hasAttribute("active") ? m.getAttribute("active") : "true").append("\"><Menus>");
            for (Element i : Util.children(m))
                b.append("<Menu ActionType=\"").append(Util.esc(i.getAttribute("type"))).append("\" Caption=\"").append(Util.esc(i.getAttribute("caption")))
                 .append("\" IsActive=\"").append(i.hasAttribute("active") ? i.getAttribute("active") : "true").append("\"/>");
            b.append("</Menus></Menu>");
        }
        return b.append("</Menus>").toString();
    }

    // ---- look-ups ----
    /** Account from any mbrsep form: "1001-1", "10011", "00000010011", "00001001-1". */
    Account account(String raw) {
        if (raw == null) return null;
        String d = raw.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
        return accounts.get(d);
    }
    /** Member from a member number, an account number in any form, or a user id. */
    Member member(String raw) {
        if (raw == null || raw.trim().isEmpty()) return null;
        String t = raw.trim();
        for (Member m : members) if (m.user != null && !m.user.isEmpty() && m.user.equalsIgnoreCase(t)) return m;
        String d = t.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
        if (!t.matches("[0-9 -]+")) return null;
        for (Member m : members) if (String.valueOf(m.number).equals(d)) return m;
        Account a = accounts.get(d);
        return a == null ? null : a.m;
    }

    // ---- money movements ----
    Pay pay(Account a, double amount, String type, String auth) {
        Pay p = new Pay();
        p.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        p.amount = Math.round(amount * 100) / 100.0; p.type = type; p.auth = auth; p.seq = nextSeq++;
        a.pays.add(p);
        a.balance = Math.round((a.balance - p.amount) * 100) / 100.0;
        a.pastdue = Math.max(0, Math.round((a.pastdue - p.amount) * 100) / 100.0);
        return p;
    }
}
