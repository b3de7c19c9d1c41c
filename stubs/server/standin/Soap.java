// STAND-IN for the utility's back end (not the real service): the SOAP methods of Service.asmx, each computed
// from the in-memory state and the request. Payloads are compact XML (no whitespace between elements).
package standin;

import java.text.SimpleDateFormat;
import java.util.*;
import org.w3c.dom.*;
import static standin.Util.*;

final class Soap {
    private final State s;
    private final BackEnd be;
    private Element call;

    Soap(State s, BackEnd be) { this.s = s; this.be = be; }

    private String p(String name) { return val(call, name); }
    private static final String NO_ACCOUNT = "The account number was not found.";

    /** Returns the payload (the text of MethodResult) or null for an unknown method. */
    String call(String m, Element call) throws Exception {
        this.call = call;
        try {
            return dispatch(m);
        } catch (org.xml.sax.SAXException e) { // an inputData / details parameter that is not the expected (encrypted) XML
            return edit("The request data could not be read.");
        }
    }

    private String dispatch(String m) throws Exception {
        State.Account a;
        switch (m) {
            // ---- login, settings, maintenance ----
            case "AuthenticateNew": {
                State.Member mb = s.member(p("UserId"));
                if (mb == null || !mb.password.equals(p("Password")))
                    return "<data><isAuthenticated>false</isAuthenticated><edit><![CDATA[Invalid Account Number and/or Password.]]></edit></data>";
                return login(mb);
            }
            case "AuthenticateTouchID": {
                State.Member mb = s.touchIds.get(p("loginText"));
                if (mb == null) return "<data><isAuthenticated>false</isAuthenticated><edit>Biometric login is not registered on this device. Please log in with your password.</edit></data>";
                return login(mb);
            }
            case "RegisterTouchID": {
                State.Member mb = s.member(p("userId"));
                if (mb == null || !mb.password.equals(p("password"))) return edit("Invalid Account Number and/or Password.");
                String token = "TID-" + mb.number + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                s.touchIds.values().removeIf(x -> x == mb);
                s.touchIds.put(token, mb);
                return token;
            }
            case "GetAppSettings": {
                StringBuilder b = new StringBuilder("<data><AppSettings>");
                for (Map.Entry<String, String> e : s.settings.entrySet()) b.append(el(e.getKey(), subst(e.getValue())));
                return b.append("</AppSettings></data>").toString();
            }
            case "GetPaymentProfiles": {
                StringBuilder b = new StringBuilder("<data>");
                for (Map.Entry<String, String> e : s.paySettings.entrySet()) b.append(el(e.getKey(), e.getValue()));
                return b.append("</data>").toString();
            }
            case "GetMenus": return s.menusXml;
            case "ISBPPMaintenance": {
                if ("1".equals(s.settings.get("UnderMaintaince"))) return edit("System Maintenance is being performed. Please try again later.");
                String token = UUID.randomUUID().toString().replace("-", "");
                s.tokens.add(token);
                return data(els("payStatusCode", "01", "paymentToken", token, "SSLEnabled", "false"));
            }
            case "SendStacktrace": s.log.add("stacktrace: " + p("strStacktrace")); return result("Received.");

            // ---- self-registration and credentials ----
            case "ValidateToCreateAccount": {
                State.Member mb = s.member(p("accountNumber"));
                String err = checkIdentity(mb, p("telephone"), p("ssn"));
                if (err != null) return err;
                if (!mb.user.isEmpty()) return "A user id already exists for this account. Please log in or use Forgot Password.";
                return "Success";
            }
            case "CreateNewUser": {
                State.Member mb = s.member(p("accountNumber"));
                String err = checkIdentity(mb, p("telephone"), p("ssn"));
                if (err != null) return err;
                if (!mb.user.isEmpty()) return "A user id already exists for this account.";
                String user = p("userName");
                if (user.isEmpty() || p("password").isEmpty()) return "User name and password are required.";
                if (s.member(user) != null) return "The user id " + user + " is already taken. Please choose another.";
                mb.user = user; mb.password = p("password");
                if (!p("email1").isEmpty()) mb.email = p("email1");
                if (!p("firstName").isEmpty()) mb.first = p("firstName");
                if (!p("lastName").isEmpty()) mb.last = p("lastName");
                return "Success";
            }
            case "CreateChangeUserID": {
                State.Member mb = s.member(p("MemberNumber"));
                if (mb == null) return edit(NO_ACCOUNT);
                String user = p("UserId");
                if (user.isEmpty() || user.matches("[0-9]+")) return edit("The user id must contain at least one letter.");
                State.Member other = s.member(user);
                if (other != null && other != mb) return edit("The user id " + user + " is already taken. Please choose another.");
                mb.user = user;
                return result("Your user id has been changed to " + user + ".");
            }
            case "ChangePassword128": {
                State.Member mb = s.member(p("memberSep"));
                if (mb == null || !mb.password.equals(p("OldPassword")) || p("NewPassword").isEmpty()) return data(el("passwordChanged", "Fail"));
                mb.password = p("NewPassword");
                if (!p("Hint").isEmpty()) mb.hint = p("Hint");
                return data(el("passwordChanged", "Success"));
            }
            case "PasswordHint": {
                State.Member mb = s.member(p("MemberNumber"));
                if (mb == null || !digits(mb.phone).endsWith(digits(p("TelePhone"))) || digits(p("TelePhone")).isEmpty())
                    return edit("This email address and / or telephone number entered does not match any records in our database.");
                if (mb.email.isEmpty()) return data(el("message", "There is no email address on file for this account: it is not enrolled for the hint service."));
                s.log.add("mail to " + mb.email + ": password hint: " + mb.hint);
                return data(el("message", "Email: An email with your password hint will be sent to " + mb.email + "."));
            }
            case "EmailPassword": {
                State.Member mb = s.member(p("MbrNo"));
                String tel = digits(p("Telephone"));
                if (mb == null || tel.isEmpty() || !digits(mb.phone).endsWith(tel))
                    return edit("The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.");
                String ssn = p("Ssn");
                if (!ssn.isEmpty() && !ssn.equals("0") && !mb.ssn.endsWith(ssn)) return edit("Social Security Number:  The value entered is incorrect.");
                s.log.add("mail to " + mb.email + ": password");
                return data(el("Success", "An email with your password has been sent to " + mb.email + "."));
            }

            // ---- account data ----
            case "GetAccountProfile": {
                if ((a = s.account(p("MemberSep"))) == null) return edit(NO_ACCOUNT);
                return data(profile(a));
            }
            case "UpdateAccountProfile": {
                if ((a = s.account(p("AccountNumber"))) == null) return edit(NO_ACCOUNT);
                String mail = p("EmailAddress");
                if (!mail.isEmpty() && !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return edit("The e-mail address is not valid.");
                for (String f : PROFILE_FIELDS) {
                    if (f.startsWith("OLD") || f.equals("AccountNumber") || f.equals("AccountProfileSSN")) continue;
                    if (!all(call, f).isEmpty()) a.profile.put(f, p(f));
                }
                if (!mail.isEmpty()) a.m.email = mail;
                return result("Your account profile has been updated.");
            }
            case "GetLedgerDetails": {
                if ((a = s.account(p("memberSep"))) == null) return edit(NO_ACCOUNT);
                String from = month(p("billMonthYear")), to = month(p("toMonthYear"));
                if (from.compareTo(to) > 0) { String t = from; from = to; to = t; }
                StringBuilder b = new StringBuilder();
                for (String[] it : ledger(a)) {
                    String mo = it[0].substring(0, 7);
                    if (mo.compareTo(from) < 0 || mo.compareTo(to) > 0) continue;
                    b.append("<listitem>").append(els("source_seq_no", it[1], "systemtime", mdy(it[0]) + it[0].substring(10).replaceFirst("^$", " 00:00:00"),
                            "transdate", mdy(it[0]), "transtype", it[2], "servtype", "0" + a.servType, "transdesc", it[3], "amount", it[4], "balance", it[5])).append("</listitem>");
                }
                if (b.length() == 0) return edit("No ledger records exist for the selected period.");
                return data("<listitems>" + b + "</listitems>");
            }
            case "GetLedgerItemDetails": {
                if ((a = s.account(p("MemberSep"))) == null) return edit(NO_ACCOUNT);
                int seq = toInt(p("SourceSeqNo"), -1);
                for (State.Pay x : a.pays) if (x.seq == seq)
                    return data(els("Title", "Payment - " + mdy(x.date) + x.date.substring(10), "PaymentDate", mdy(x.date), "Amount", money(x.amount),
                            "MemberFee", "0.00", "Deposit", "0.00", "OtherDeposit", "0.00", "CheckNbr", x.check.isEmpty() ? "0" : x.check,
                            "ApprovedCode", x.auth.isEmpty() ? "0" : x.auth));
                for (State.Bill x : a.bills) if (x.seq == seq)
                    return data(els("Title", "Bill - " + mdy(x.date) + " 00:00:00", "BillingDate", mdy2(x.date), "DueDate", mdy2(x.due),
                            "MeterReadDate", mdy2(x.read), "TotalUsage", x.kwh, "BillType", "Regular"));
                return edit("The ledger item was not found.");
            }
            case "GetPaymentHistory": {
                if ((a = s.account(p("mbrsep"))) == null) return edit(NO_ACCOUNT);
                if (a.pays.isEmpty()) return data(el("message", "No Data"));
                StringBuilder b = new StringBuilder("<data><listItems>");
                List<State.Pay> ps = new ArrayList<>(a.pays);
                Collections.reverse(ps);
                for (State.Pay x : ps)
                    b.append("<listItem>").append(els("paymentDate", mdy(x.date), "amount", money(x.amount), "mbrFee", "0.00", "deposit", "0.00",
                            "otherDeposit", "0.00", "checkNumber", x.check, "ccAuthCode", x.auth, "batch", x.type, "district", a.location)).append("</listItem>");
                return b.append("</listItems></data>").toString();
            }
            case "ViewBills": {
                if ((a = s.account(p("mbrsep"))) == null) return data(el("message", "MBRSEP NOT FOUND"));
                if (a.bills.isEmpty()) return data(el("message", "No Data"));
                StringBuilder b = new StringBuilder("<data><listitems>");
                for (int i = a.bills.size() - 1; i >= 0; i--) {
                    State.Bill x = a.bills.get(i);
                    b.append("<listitem>").append(els("BillingDate", mdy2(x.date), "DueDate", mdy2(x.due), "MeterReadDate", mdy2(x.read),
                            "TotalKWH", x.kwh, "BillType", "Regular", "Balance", money(x.amount), "BillMoYr", x.date.substring(5, 7) + "/" + x.date.substring(0, 4)))
                     .append("</listitem>");
                }
                return b.append("</listitems></data>").toString();
            }
            case "GetPdfInByteFormat": {
                if ((a = s.account(p("mbrsep"))) == null) return edit(NO_ACCOUNT);
                String day = isoDay(p("BillingDate"));
                for (State.Bill x : a.bills) if (x.date.equals(day)) return Base64.getEncoder().encodeToString(billPdf(a, x));
                return edit("No PDF File for the bill dated " + p("BillingDate") + ".");
            }
            case "ViewPledges": {
                if ((a = s.account(p("memberSep"))) == null || a.pledges.isEmpty()) return edit("No records exist for the Member Separator");
                StringBuilder b = new StringBuilder("<data><listitems>");
                for (Map<String, String> pl : a.pledges) {
                    b.append("<listitem>");
                    for (String t : new String[]{"agencyid", "agencyname", "pledgenbr", "mbrsep", "name", "pledgetypeid", "pledgetype", "agencyrefnbr", "createddate",
                            "billdate", "duedate", "pledgeamount", "paidamount", "dueamount", "status", "comments", "hpuserid", "username", "systemdate",
                            "pledgetypemode", "note_exist", "checknbr", "paymentamt", "balancetype", "action", "paiddate"}) {
                        String v = pl.get(t);
                        if (v == null) v = t.equals("mbrsep") ? a.mbrsep() : t.equals("name") ? a.name : t.equals("paymentamt") ? pl.getOrDefault("paidamount", "0.00")
                                : t.equals("systemdate") ? pl.getOrDefault("createddate", "") : t.equals("note_exist") ? "0" : "";
                        b.append(el(t, v));
                    }
                    b.append("</listitem>");
                }
                return b.append("</listitems></data>").toString();
            }
            case "GetAccountOverview": {
                State.Member mb = s.member(p("memberNumber"));
                if (mb == null) return edit(NO_ACCOUNT);
                int st = toInt(p("start"), 1), en = toInt(p("end"), 999);
                StringBuilder b = new StringBuilder("<data><listitems>");
                for (int i = 0; i < mb.accounts.size(); i++) {
                    if (i + 1 < st || i + 1 > en) continue;
                    State.Account x = mb.accounts.get(i);
                    b.append("<listitem>").append(els("mbrsep", x.mbrsep(), "acctstatus", x.code, "acctstatus_desc", x.status, "roundup", x.roundup ? "1" : "0",
                            "balance", money(x.balance))).append("</listitem>");
                }
                return b.append("</listitems></data>").toString();
            }
            case "UpdateRoundUp": {
                if ((a = s.account(p("membersep"))) == null) return NO_ACCOUNT;
                if (a.status.contains("INACTIVE")) return "Round Up is not available for inactive accounts.";
                boolean add = p("action").equalsIgnoreCase("add");
                a.roundup = add;
                return "Round Up has been " + (add ? "added to" : "removed from") + " account " + a.mbrsep() + ".";
            }
            case "GetInvoices": {
                if ((a = s.account(p("memberSep"))) == null) return edit(NO_ACCOUNT);
                StringBuilder b = new StringBuilder();
                State.Bill x = a.bills.isEmpty() ? null : a.bills.get(a.bills.size() - 1);
                if (x != null && a.balance > 0)
                    b.append("<invoice>").append(els("invNbr", x.invoice, "billDate", mdy(x.date), "CheckCode", "0", "shareamt", "0.00",
                            "amount", money(Math.min(a.balance, x.amount)), "CCAllow", "0")).append("</invoice>");
                if (b.length() == 0) return edit("No open invoices exist for this account.");
                return data("<invoices>" + b + "</invoices>");
            }
            case "GetInvoiceDetailsByInvoiceNumber": {
                String n = p("invoiceNumber").trim();
                for (State.Account x : s.accounts.values()) for (State.Bill bl : x.bills) if (String.valueOf(bl.invoice).equals(n))
                    return data("<invoices><invoice>" + els("mbrSep", x.mbrsep(), "amount", money(Math.max(0, Math.min(x.balance, bl.amount)))) + "</invoice></invoices>");
                return edit("The invoice " + n + " was not found.");
            }
            case "GetUsageHistory": {
                if ((a = s.account(p("mbrsep"))) == null) return edit(NO_ACCOUNT);
                if (a.bills.isEmpty()) return edit("No usage history exists for this account.");
                StringBuilder b = new StringBuilder("<data>");
                for (State.Bill x : a.bills.subList(Math.max(0, a.bills.size() - 13), a.bills.size()))
                    b.append("<usage>").append(els("month", x.date.substring(0, 7), "kwh", x.kwh, "amount", money(x.amount))).append("</usage>");
                return b.append("</data>").toString();
            }

            // ---- e-notifications ----
            case "GetBillMethodTypes": return data(codes("EBill", "ebilltype") + codes("EDelinquent", "edelqtype"));
            case "GetEbilldetails": {
                if ((a = s.account(p("MemberSep"))) == null) return edit(NO_ACCOUNT);
                return data(els("email1", a.email1, "email2", a.email2, "code1", a.ebill, "code2", a.edelq));
            }
            case "UpdateEbilldetails": {
                if ((a = s.account(p("MbrSep"))) == null) return edit(NO_ACCOUNT);
                int code = toInt(p("BillCode"), -1);
                boolean bill = !p("NotificationType").toUpperCase().contains("DELINQ");
                if (!hasCode(bill ? "ebilltype" : "edelqtype", code)) return edit("The selected delivery option is not valid.");
                String e1 = p("Email1");
                if (code != 0 && e1.isEmpty() && a.email1.isEmpty()) return edit("An e-mail address is required for electronic delivery.");
                if (bill) a.ebill = code; else a.edelq = code;
                if (!e1.isEmpty()) a.email1 = e1;
                a.email2 = p("Email2");
                return result((bill ? "E-Bill" : "E-Delinquent") + " preferences have been updated for account " + a.mbrsep() + ".");
            }

            // ---- budget / levelized billing ----
            case "GetLevelizedBillingDetails": {
                if ((a = s.account(p("MemberSep"))) == null) return edit(NO_ACCOUNT);
                double avg = 0;
                for (State.Bill x : a.bills) avg += x.amount;
                avg = a.bills.isEmpty() ? 0 : avg / a.bills.size();
                return data(els("BudgetBillCode", a.budgetCode, "BudgetBillDate", a.budgetDate, "isAmountEditable", "true", "isRiviewMnthEditable", "true",
                        "Amount", money(a.budgetCode == 0 ? avg : a.budgetAmt), "ReviewMonth", a.reviewMonth == 0 ? Calendar.getInstance().get(Calendar.MONTH) + 1 : a.reviewMonth));
            }
            case "UpdateLevelizedBillingDetails": {
                if ((a = s.account(p("MemberSep"))) == null) return edit(NO_ACCOUNT);
                String code = p("Code");
                if (code.equals("00") || code.equals("0")) {
                    if (a.budgetCode == 0) return edit("The account is not enrolled in budget or levelized billing.");
                    a.budgetCode = 0; a.budgetDate = "00/00/00";
                    return result("Account " + a.mbrsep() + " has been removed from budget billing.");
                }
                double amt = num(p("BillAmount"));
                if (amt <= 0 && !code.equals("02")) return edit("Please enter a budget amount greater than zero.");
                a.budgetCode = code.equals("02") ? 2 : 1;
                if (amt > 0) a.budgetAmt = amt;
                a.reviewMonth = toInt(p("BillReviewMonth"), a.reviewMonth);
                a.budgetDate = new SimpleDateFormat("MM/dd/yy").format(new Date());
                return result("Account " + a.mbrsep() + " is now enrolled in " + (a.budgetCode == 2 ? "levelized" : "budget") + " billing.");
            }

            // ---- meter reading / estimate ----
            case "GetMeterReading": {
                if ((a = s.account(p("MemberSep"))) == null) return edit(NO_ACCOUNT);
                State.Bill lb = a.bills.isEmpty() ? null : a.bills.get(a.bills.size() - 1);
                String rd = !a.readings.isEmpty() ? isoDay(a.readings.get(a.readings.size() - 1).get("date")) : lb == null ? "" : lb.read;
                int days = lb == null ? 30 : (int) ((System.currentTimeMillis() - day(rd)) / 86400000L);
                // status 7: open for the member's reading (MeterRead/EstimateBill show the dials only then); readdate as yyMMdd
                return data(els("meterreadingmbrsep", a.mbrsep(), "meterreadingstatus", "7", "meterreadingdials", "5",
                        "meterreadinghireading", a.lastRead + 5000, "meterreadingloreading", a.lastRead, "meterreadingmeter", a.meter,
                        "meterreadingsvcaddr", a.addr, "readdate", rd.isEmpty() ? "000000" : rd.substring(2, 4) + rd.substring(5, 7) + rd.substring(8, 10), "readtype", "A", "demandacct", "N", "buffer", "0",
                        "displaystatus", "Active", "noofdays", Math.max(days, 1), "meterread", a.lastRead, "readTypeStatus", "Actual"));
            }
            case "UpdateMeterReading": {
                if ((a = s.account(p("MemberSep"))) == null) return edit(NO_ACCOUNT);
                long r;
                try { r = Long.parseLong(p("MeterReading").trim()); } catch (Exception e) { return edit("Please enter a numeric meter reading."); }
                if (r < a.lastRead) return edit("The reading " + r + " is lower than the previous reading " + a.lastRead + ".");
                if (!p("MeterNumber").isEmpty() && !p("MeterNumber").equalsIgnoreCase(a.meter)) return edit("Meter " + p("MeterNumber") + " is not on this account.");
                Map<String, String> rec = new LinkedHashMap<>();
                rec.put("reading", "" + r); rec.put("date", p("MeterReadingDate")); rec.put("email", p("toEmail"));
                a.readings.add(rec);
                long prev = a.lastRead;
                a.lastRead = r;
                return data(els("result", "Your meter reading has been received.", "meter", a.meter, "meterread", r, "prevmeterRead", prev, "kwh", r - prev,
                        "readDate", mdy2(isoDay(p("MeterReadingDate")))));
            }
            case "EstimateABill": {
                if ((a = s.account(p("MemberSep"))) == null) return edit(NO_ACCOUNT);
                String rs = p("MeterReading");
                long r = rs.isEmpty() ? a.lastRead : toInt(rs, -1);
                if (r < a.lastRead) return edit("The reading must not be lower than the previous reading " + a.lastRead + ".");
                State.Bill lb = a.bills.isEmpty() ? null : a.bills.get(a.bills.size() - 1);
                String rd = p("MeterReadingDate").isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : isoDay(p("MeterReadingDate"));
                long days = lb == null ? 30 : Math.max(1, (day(rd) - day(lb.read)) / 86400000L);
                long kwh = r - a.lastRead;
                double charge = num(s.rates.get("baseCharge")) + kwh * num(s.rates.get("perKwh"));
                double arrears = Math.max(0, a.balance);
                return data(els("meter", a.meter, "readDate", mdy2(rd), "numberDaysofsvc", days, "meterRead", r, "prevmeterRead", a.lastRead, "mult", "1",
                        "kwh", kwh, "arrears", money(arrears), "net", money(charge + arrears)));
            }

            // ---- arrangements ----
            case "GetPaymentArrangementContext": {
                if ((a = s.account(p("memberSep"))) == null) return edit(NO_ACCOUNT);
                if (a.balance <= 0) return edit("There is no balance eligible for a payment arrangement.");
                for (Map<String, String> x : s.arrangements)
                    if (x.get("mbrsep").equals(a.mbrsep()) && num(x.get("arrangeBal")) > 0) return edit("This account already has an active payment arrangement.");
                return arrContext(a, null);
            }
            case "CreatePaymentArrangementByArrangemnetContext": {
                Document ctx;
                try { ctx = parse(p("arrContext")); } catch (Exception e) { return edit("The arrangement details could not be read."); }
                Element r = ctx.getDocumentElement();
                if ((a = s.account(val(r, "MbrSep"))) == null) return edit(NO_ACCOUNT);
                String conf = val(r, "ConfirmationNumber");
                if (!conf.isEmpty()) return p("arrContext");
                for (Map<String, String> x : s.arrangements)
                    if (x.get("mbrsep").equals(a.mbrsep()) && num(x.get("arrangeBal")) > 0) return edit("This account already has an active payment arrangement.");
                Map<String, String> arr = new LinkedHashMap<>();
                String nbr = "" + s.nextArr++;
                List<Element> inst = all(r, "InstallmentSchedule");
                arr.put("arrangeNbr", nbr); arr.put("mbrsep", a.mbrsep()); arr.put("contDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
                arr.put("idleCode", "Open"); arr.put("originAmt", val(r, "ArrangementAmount")); arr.put("payAmt", "0.00"); arr.put("arrangeBal", val(r, "ArrangementAmount"));
                arr.put("installment", inst.isEmpty() ? "0.00" : val(inst.get(0), "Amount"));
                arr.put("dueDate", inst.isEmpty() ? "" : mdy(val(inst.get(0), "Date").substring(0, 10)));
                arr.put("applType", "00"); arr.put("count", "" + inst.size());
                StringBuilder sched = new StringBuilder();
                for (Element i : inst) sched.append(val(i, "Date").substring(0, 10)).append('=').append(val(i, "Amount")).append(';');
                arr.put("schedule", sched.toString());
                s.arrangements.add(arr);
                return arrContext(a, nbr);
            }
            case "GetArrangementsList": {
                if ((a = s.account(p("memberSep"))) == null) return edit(NO_ACCOUNT);
                StringBuilder b = new StringBuilder();
                for (Map<String, String> x : s.arrangements) if (x.get("mbrsep").equals(a.mbrsep())) {
                    b.append("<listItem>");
                    for (String t : new String[]{"arrangeNbr", "contDate", "idleCode", "originAmt", "payAmt", "arrangeBal", "installment", "dueDate", "applType"}) b.append(el(t, x.get(t)));
                    b.append("</listItem>");
                }
                if (b.length() == 0) return edit("No arrangements exist for account " + a.mbrsep() + ".");
                return data("<listItems>" + b + "</listItems>");
            }
            case "GetArrangementDetailedHistory": {
                for (Map<String, String> x : s.arrangements) if (x.get("arrangeNbr").equals(p("arrangeNbr").trim())) {
                    StringBuilder b = new StringBuilder("<data>" + el("arrangeNbr", x.get("arrangeNbr")) + "<listItems>");
                    double bal = num(x.get("originAmt"));
                    int n = 0;
                    for (String part : x.get("schedule").split(";")) {
                        if (part.isEmpty()) continue;
                        String[] kv = part.split("=");
                        bal -= num(kv[1]);
                        b.append("<listItem>").append(els("artMchDte", mdy(kv[0]), "artRecdType", "I", "artInstAmt", money(num(kv[1])), "artPayment", "0.00",
                                "artBalance", money(Math.max(0, bal)), "artPmtDate", "", "artNbrPmts", ++n)).append("</listItem>");
                    }
                    return b.append("</listItems></data>").toString();
                }
                return edit("The arrangement " + p("arrangeNbr") + " was not found.");
            }
            case "SendArrangementsEmail": {
                if ((a = s.account(p("MbrSep"))) == null) return edit(NO_ACCOUNT);
                String to = p("Email1").isEmpty() ? a.m.email : p("Email1");
                if (to.isEmpty()) return edit("An e-mail address is required.");
                String entry = "mail to " + to + ": arrangement " + p("TotalInstallments") + " installments " + p("ArrangementAmount");
                if (!s.log.contains(entry)) s.log.add(entry);
                return result("The arrangement details have been sent to " + to + ".");
            }

            // ---- payments (SOAP side) ----
            case "GetConvFee": {
                boolean cc = !p("type").equalsIgnoreCase("EC");
                double pay = 0;
                for (Element d : all(call, "Accountdetails")) {
                    if (s.account(val(d, "account")) == null) return edit("Account " + val(d, "account") + " was not found.");
                    pay += num(val(d, "amount"));
                }
                if (pay <= 0) return edit("The payment amount must be greater than zero.");
                double fee = "1".equals(s.settings.get("ConvinienceFlag")) ? num(s.rates.get(cc ? "ccFee" : "ecFee")) : 0;
                return data(els("totalAmount", money(pay), "ConvFee", money(fee), "PayAmount", money(pay + fee)));
            }
            case "GetUniqueId": return "<UniqueID>" + s.paySettings.getOrDefault("UniqueId", "SA") + System.currentTimeMillis() + (s.nextId++) + "</UniqueID>";
            case "GetTax": {
                double rate = num(s.rates.get("taxRate")), base = 0;
                for (Element l : all(call, "long")) { State.Account x = s.account(l.getTextContent()); if (x != null && x.balance > 0) base += x.balance; }
                return money(base * rate);
            }
            case "MakeECPayment": {
                Element d = parse(decrypt(p("inputData"))).getDocumentElement();
                State.Member mb = null;
                for (Element ac : all(d, "Account")) { State.Account x = s.account(val(ac, "MbrSep")); if (x != null) mb = x.m; }
                if (mb == null) return edit(NO_ACCOUNT);
                ecFromXml(mb, d);
                return result("The e-check payment details have been recorded.");
            }
            case "GetPaymentProfile": {
                State.Member mb = s.member(p("memberNumber"));
                if (mb == null) return encrypt(edit(NO_ACCOUNT));
                boolean cc = p("paymentType").equalsIgnoreCase("CC");
                String have = els("HaveAutoPay", p("paymentType").equalsIgnoreCase(mb.autoPayType) ? "true" : "false", "HaveOnetimePay", hasOtp(mb, p("paymentType")) ? "true" : "false");
                if (cc) return encrypt(data(have + el("EMailAddress", mb.email)));
                if (mb.ecProfile.isEmpty()) return encrypt(edit("No e-check profile exists for this member."));
                return encrypt(data(have + ecXml(mb)));
            }
            case "UpdatePaymentProfile": {
                Element d = parse(decrypt(p("inputData"))).getDocumentElement();
                State.Member mb = s.member(val(d, "mbrno"));
                if (mb == null) return edit(NO_ACCOUNT);
                if (p("paymentType").equalsIgnoreCase("CC")) {
                    if (!cardOk(mb, val(d, "ccardnum"))) return edit("The card number is not valid.");
                    ccFromXml(mb, d, "ccardnum", "ccholdername", "ccardexpdte", "zip", "emailaddr");
                    return result("Your credit card profile has been updated.");
                }
                if (!val(d, "banktransit").replaceAll("\\s", "").matches("[0-9]{9}")) return edit("The bank routing number must have 9 digits.");
                String[][] map = {{"fname", "firstName"}, {"lname", "lastName"}, {"mname", "middleName"}, {"suffix", "suffix"}, {"companyname", "companyName"},
                        {"profilephone", "telephone"}, {"profileemail", "emailAddress"}, {"profileaddr1", "address1"}, {"profileaddr2", "address2"},
                        {"profilecity", "city"}, {"profilestate", "state"}, {"profilezip", "zip"}, {"countrycode", "countryCode"}, {"banktransit", "bankRouting"},
                        {"bankacctnbr", "bankAcctNumber"}, {"idnumber", "DriverLicenceNumber"}, {"idstate", "DriverLicenceState"}, {"birthdate", "BirthDate"},
                        {"profilessn", "ProfileSSN"}, {"accttype", "AccountType"}};
                for (String[] kv : map) mb.ecProfile.put(kv[1], val(d, kv[0]));
                return result("Your e-check profile has been updated.");
            }
            case "DeletePaymentProfile": {
                State.Member mb = s.member(p("memberNumber"));
                if (mb == null) return edit(NO_ACCOUNT);
                if (p("paymentType").equalsIgnoreCase("EC")) {
                    if (mb.ecProfile.isEmpty()) return edit("No e-check profile exists for this member.");
                    if ("EC".equals(mb.autoPayType)) return edit("The e-check profile is used by Auto-Pay. Remove Auto-Pay first.");
                    mb.ecProfile.clear();
                } else mb.ccInfo.clear();
                return result("The payment profile has been deleted.");
            }
            case "GetOneTimePaymentDetails": {
                State.Member mb = s.member(p("MemberNumber"));
                if (mb == null) return encrypt(edit(NO_ACCOUNT));
                boolean cc = p("transType").equalsIgnoreCase("CC");
                StringBuilder b = new StringBuilder("<data>");
                b.append(els("haveAutoPayCC", "CC".equals(mb.autoPayType) ? "True" : "False", "haveAutoPayEC", "EC".equals(mb.autoPayType) ? "True" : "False"));
                b.append(cc ? ccXml(mb) : ecXml(mb)).append("<listitems>");
                for (State.Account x : mb.accounts) {
                    boolean mine = x.otpType != null && x.otpType.equalsIgnoreCase(p("transType"));
                    // as the screens read them: pastdue a 0/1 flag (past-due accounts are left out), autochargecd 1 scheduled by card, 2 by e-check
                    b.append("<listitem>").append(els("mbrsep", x.mbrsep(), "status", x.status, "pastdue", x.pastdue > 0 ? "1" : "0",
                            "autochargecd", x.otpType == null ? "0" : "CC".equals(x.otpType) ? "1" : "2",
                            "otpaymentamt", mine ? money(x.otpAmount) : "0.00", "otpaymentdate", mine ? x.otpDate : "", "bal", money(x.balance), "checkcd", "0",
                            "account", x.mbrsep(), "EMailAddress", mb.email)).append("</listitem>");
                }
                return encrypt(b.append("</listitems></data>").toString());
            }
            case "UpdateOneTimePaymentDetails": {
                Element d = parse(decrypt(p("inputData"))).getDocumentElement();
                State.Member mb = s.member(val(d, "mbrno"));
                if (mb == null) return edit(NO_ACCOUNT);
                String t = p("transType").toUpperCase();
                if (t.equals("CC")) {
                    // the app keeps the card in the gateway's profile (POST cc/{client}/profile) and sends the number empty here
                    boolean onGateway = val(d, "ccardnum").isEmpty() && s.ccProfiles.containsKey(String.valueOf(mb.number));
                    if (!onGateway && !cardOk(mb, val(d, "ccardnum"))) return edit("The card number is not valid.");
                    ccFromXml(mb, d, "ccardnum", "ccholdername", "ccardexpdte", "zip", "emailaddr");
                } else {
                    if (!val(d, "banktransit").replaceAll("\\s", "").matches("[0-9]{9}")) return edit("The bank routing number must have 9 digits.");
                    ecFromOtp(mb, d);
                }
                int n = 0;
                for (Element e : all(d, "mbrseps")) {
                    State.Account x = s.account(val(e, "mbrsep"));
                    if (x == null || x.m != mb) return edit("Account " + val(e, "mbrsep") + " was not found.");
                    double amt = num(val(e, "otpaymentamt"));
                    if (amt <= 0) { x.otpType = null; x.otpAmount = 0; x.otpDate = ""; continue; }
                    // the screens send the date as MMddyy and read it back as MM-dd-yyyy
                    String dt = val(e, "otpaymentdate").replaceAll("[^0-9]", "");
                    x.otpType = t; x.otpAmount = amt; x.otpDate = dt.length() == 6 ? dt.substring(0, 2) + "-" + dt.substring(2, 4) + "-20" + dt.substring(4) : val(e, "otpaymentdate"); n++;
                }
                return result("Your one-time payment has been scheduled for " + n + " account(s).");
            }
            case "DeleteOneTimePayment": {
                Element d = parse(decrypt(p("inputData"))).getDocumentElement();
                int n = 0;
                for (Element e : all(d, "mbrsep")) {
                    State.Account x = s.account(e.getTextContent());
                    if (x != null && x.otpType != null) { x.otpType = null; x.otpAmount = 0; x.otpDate = ""; n++; }
                }
                if (n == 0) return edit("No scheduled one-time payment was found.");
                return result("The scheduled one-time payment has been removed.");
            }
            case "GetAutoPayDataByType": {
                State.Member mb = s.member(p("MemberNumber"));
                if (mb == null) return encrypt(edit(NO_ACCOUNT));
                boolean cc = p("AutoPayType").equalsIgnoreCase("CC");
                StringBuilder b = new StringBuilder("<data>");
                b.append(els(cc ? "CCDueDateFlag" : "ECDueDateFlag", "true", cc ? "CCPrePayFlag" : "ECPrePayFlag", "false", "MinAutoPayAmt", "1.00",
                        "DiscThreshold", "0.00", "AutoPayCCMessage", "Your card is charged on the due date.", "AutoPayECMessage", "Your bank account is drafted on the due date.",
                        "SErrorCode", "0", "HPErrorCode", "0", "CheckVal", "0", "CoopParamMD24", "0", "mbrSep", mb.accounts.get(0).mbrsep()));
                b.append(cc ? ccXml(mb) : ecXml(mb));
                b.append(els("endDateMM", "", "endDateDD", "", "endDateYY", "", "receiptEmail", mb.email, "ReceiptEMail", mb.email));
                b.append("<listItems>");
                for (State.Account x : mb.accounts)
                    // statusFlag as the screens read it: 1 on card auto-pay, 2 on e-check auto-pay; the e-check screen reads "autoPayDate"
                    b.append("<listItem>").append(els("account", x.mbrsep(), "status", x.status, "statusFlag", x.autoPay ? ("CC".equals(mb.autoPayType) ? "1" : "2") : "0",
                            "AutoPayMaxAmt", money(x.autoPayMax), "AutoPayDate", x.autoPayDate, "autoPayDate", x.autoPayDate, "DueDateFlag", "1", "balance", money(x.balance),
                            "payAmt", money(Math.max(0, x.balance)), "PrepayAmt", "0.00", "PrepayThresholdAmt", "0.00", "Sedcppm", x.ppm ? "1" : "0",
                            "CcAllow", "0", "CheckCode", "0", "PpmAvgBal", "0.00", "OneTimeFlag", x.otpType == null ? "0" : "1")).append("</listItem>");
                return encrypt(b.append("</listItems></data>").toString());
            }
            case "UpdateAutoPayByType": case "DeleteAutoPayByType": {
                Element d = parse(decrypt(p("inputData"))).getDocumentElement();
                boolean del = m.startsWith("Delete");
                String t = p("AutoPayType").toUpperCase();
                State.Member mb = s.member(val(d, "MemberNumber"));
                List<Element> accs = all(d, "Account");
                if (mb == null && !accs.isEmpty()) { State.Account x = s.account(val(accs.get(0), "MbrSep")); if (x != null) mb = x.m; }
                if (mb == null) return edit(NO_ACCOUNT);
                if (!del && mb.autoPayType != null && !mb.autoPayType.equals(t)) {
                    boolean any = false;
                    for (State.Account x : mb.accounts) any |= x.autoPay;
                    if (any) return edit("This member is enrolled in " + mb.autoPayType + " Auto-Pay. Remove it before enrolling with " + t + ".");
                }
                if (!del && t.equals("CC")) {
                    // the app keeps the card in the gateway's profile (POST cc/{client}/profile) and sends the number empty here
                    boolean onGateway = val(d, "CreditCardNumber").isEmpty() && s.ccProfiles.containsKey(String.valueOf(mb.number));
                    if (!onGateway && !cardOk(mb, val(d, "CreditCardNumber"))) return edit("The card number is not valid.");
                    ccFromXml(mb, d, "CreditCardNumber", "CreditCardName", "CreditCardExpDate", "CreditCardZip", "EmailAddress");
                } else if (!del) {
                    if (!val(d, "BankRouting").replaceAll("\\s", "").matches("[0-9]{9}")) return edit("The bank routing number must have 9 digits.");
                    ecFromXml(mb, d);
                }
                int on = 0;
                for (Element e : accs) {
                    State.Account x = s.account(val(e, "MbrSep"));
                    if (x == null || x.m != mb) return edit("Account " + val(e, "MbrSep") + " was not found.");
                    boolean enrol = !del && !"0".equals(val(e, "isChecked"));
                    x.autoPay = enrol;
                    x.autoPayMax = enrol ? num(val(e, "AmountToPay")) : 0;
                    x.autoPayDate = enrol ? val(e, "AutoPayDate") : "";
                    if (enrol) on++;
                }
                if (del && accs.isEmpty()) for (State.Account x : mb.accounts) { x.autoPay = false; x.autoPayMax = 0; x.autoPayDate = ""; }
                boolean any = false;
                for (State.Account x : mb.accounts) any |= x.autoPay;
                mb.autoPayType = any ? t : null;
                return result(del ? "Auto-Pay has been removed." : "Auto-Pay has been updated for " + on + " account(s).");
            }

            // ---- drafts ----
            case "GetBankDraftDetails": {
                if ((a = s.account(p("memberSep"))) == null) return encrypt(edit(NO_ACCOUNT));
                if (a.ccDraft != null) return encrypt(edit("This account is already on credit card draft. Remove it before adding a bank draft."));
                Map<String, String> dft = a.bankDraft == null ? Collections.emptyMap() : a.bankDraft;
                return encrypt("<data><bankDraftDetails>" + els("DraftDateEnabled", "true", "Cycle", dft.getOrDefault("Cycle", "1"),
                        "BankTransitNumber", dft.getOrDefault("BankTransitNumber", ""), "BankAcctNumber", dft.getOrDefault("BankAcctNumber", ""),
                        "BankName", dft.getOrDefault("BankName", ""), "AcctType", dft.getOrDefault("AcctType", "0"), "NameOnAccount", dft.getOrDefault("NameOnAccount", ""),
                        "DraftCode", a.bankDraft == null ? "0" : "1") + "</bankDraftDetails></data>");
            }
            case "AddUpdateDeleteBankDraft": {
                if ((a = s.account(p("memberSep"))) == null) return encrypt(edit(NO_ACCOUNT));
                Element d = parse(decrypt(p("bankDraftDetails"))).getDocumentElement();
                String mode = p("draftMode");
                if (mode.equalsIgnoreCase("Remove")) {
                    if (a.bankDraft == null) return encrypt(el("edit", "The account is not on bank draft."));
                    a.bankDraft = null;
                    return encrypt(el("result", "Bank draft has been removed from account " + a.mbrsep() + "."));
                }
                String transit = val(d, "BankTransitNumber").replaceAll("\\s", "");
                if (!transit.matches("[0-9]{9}")) return encrypt(el("edit", "The bank transit number must have 9 digits."));
                if (!val(d, "BankAcctNumber").matches("[0-9]{4,17}")) return encrypt(el("edit", "The bank account number is not valid."));
                if (a.ccDraft != null) return encrypt(el("edit", "This account is already on credit card draft."));
                Map<String, String> dft = new LinkedHashMap<>();
                for (String t : new String[]{"Cycle", "BankTransitNumber", "BankAcctNumber", "BankName", "AcctType", "NameOnAccount", "DraftDate"}) dft.put(t, val(d, t));
                if (dft.get("BankName").isEmpty()) dft.put("BankName", bankName(transit));
                boolean had = a.bankDraft != null;
                a.bankDraft = dft;
                return encrypt(el("result", "Bank draft has been " + (had ? "updated" : "added") + " for account " + a.mbrsep() + "."));
            }
            case "GetBankName": {
                String n = bankName(p("transitNumber").trim());
                return n.isEmpty() ? edit("The bank transit number was not recognized.") : n;
            }
            case "GetCreditCardDraftDetails": {
                if ((a = s.account(p("memberSep"))) == null) return encrypt(edit(NO_ACCOUNT));
                if (a.bankDraft != null) return encrypt(edit("This account is already on bank draft. Remove it before adding a credit card draft."));
                // the card draft screen reads any DraftCode as an existing draft: none without one
                return encrypt("<data><ccDraftDetails>" + els("DraftDateEnabled", "true", "DraftCode", a.ccDraft == null ? "" : "1",
                        "Cycle", a.ccDraft == null ? "1" : a.ccDraft.get("Cycle")) + "</ccDraftDetails></data>");
            }
            case "AddUpdateDeleteCreditCardDraftTOK": {
                if ((a = s.account(p("memberSep"))) == null) return encrypt(el("edit", NO_ACCOUNT));
                Element d = parse(decrypt(p("ccDraftDetails"))).getDocumentElement();
                if (p("draftMode").equalsIgnoreCase("Remove")) {
                    if (a.ccDraft == null) return encrypt(el("edit", "The account is not on credit card draft."));
                    a.ccDraft = null;
                    return encrypt(el("result", "Credit card draft has been removed from account " + a.mbrsep() + "."));
                }
                if (a.bankDraft != null) return encrypt(el("edit", "This account is already on bank draft."));
                String no = val(d, "CreditCardNo").replaceAll("[ -]", "");
                if (!no.isEmpty() && !no.startsWith("*") && !BackEnd.luhn(no)) return encrypt(el("edit", "The card number is not valid."));
                Map<String, String> dft = new LinkedHashMap<>();
                for (String t : new String[]{"Cycle", "CreditCardType", "CreditCardName", "ExpMonth", "ExpYear", "ZipCode", "DraftDate"}) dft.put(t, val(d, t));
                dft.put("CreditCardNo", no.length() > 4 ? no.substring(no.length() - 4) : no);
                boolean had = a.ccDraft != null;
                a.ccDraft = dft;
                return encrypt(el("result", "Credit card draft has been " + (had ? "updated" : "added") + " for account " + a.mbrsep() + "."));
            }
            case "SetContactEmailAddressAndNotify": {
                if ((a = s.account(p("memberSep"))) == null) return edit(NO_ACCOUNT);
                if (!p("email").isEmpty()) { a.m.email = p("email"); a.profile.put("EmailAddress", p("email")); }
                s.log.add("mail to " + a.m.email + ": draft " + p("draftMode"));
                return data(el("message", "A confirmation has been sent to " + a.m.email + "."));
            }

            // ---- alerts and devices ----
            case "GetMobileProvidersList": {
                StringBuilder b = new StringBuilder("<data><listItems>");
                for (Map<String, String> x : list("provider")) b.append("<listItem>").append(els("ProviderId", x.get("id"), "ProviderName", x.get("name"))).append("</listItem>");
                return b.append("</listItems></data>").toString();
            }
            case "GetSubscriptionDetails": {
                if ((a = s.account(p("memberSep"))) == null) return edit(NO_ACCOUNT);
                StringBuilder b = new StringBuilder("<Output>");
                for (String t : new String[]{"ProviderId", "Email", "Mobile", "LowBalThreshold", "PhoneFlag", "Param621", "Home"})
                    b.append(el(t, (t.equals("Home") || t.equals("Mobile")) && a.sub.get(t).isEmpty() ? "0000000000" : a.sub.get(t))); // no number: ten zeros
                b.append("<DeviceList>");
                for (Map<String, String> dv : a.devices.values())
                    b.append("<Device>").append(els("DeviceId", dv.get("HardwareId"), "ProfileName", dv.get("ProfileName"), "IsEnabled", dv.get("IsEnabled"), "State", dv.get("State"))).append("</Device>");
                b.append("</DeviceList><listitems>");
                for (Map<String, String> t : list("alerttype")) {
                    String[] pref = a.alerts.getOrDefault(t.get("id"), new String[]{"0", ""});
                    b.append("<listitem>").append(els("AlertId", t.get("id"), "AlertType", pref[0], "Enabled", "1", "Header", t.get("header"),
                            "Criteria", pref[1].isEmpty() ? t.get("criteria") : pref[1], "DeliveryChannel", t.get("channels"))).append("</listitem>");
                }
                return b.append("</listitems></Output>").toString();
            }
            case "AddModifySubscriptionDetails": {
                if ((a = s.account(p("Membersep"))) == null) return edit(NO_ACCOUNT);
                String mail = p("Email");
                if (!mail.isEmpty() && !mail.contains("@")) return edit("The e-mail address is not valid.");
                for (String t : new String[]{"Email", "Home", "Mobile", "PhoneFlag", "ProviderId", "LowBalanceThreshold", "Param621"})
                    if (!all(call, t).isEmpty()) a.sub.put(t.equals("LowBalanceThreshold") ? "LowBalThreshold" : t, p(t));
                for (Element al : all(call, "Alert")) {
                    String id = val(al, "AlertId");
                    a.alerts.put(id, new String[]{"" + toInt(val(al, "AlertType"), 0), val(al, "Criteria")});
                }
                for (Element dv : all(call, "Device")) {
                    Map<String, String> x = a.devices.get(val(dv, "DeviceId"));
                    if (x != null) { x.put("IsEnabled", val(dv, "IsEnabled")); if (!val(dv, "State").isEmpty()) x.put("State", val(dv, "State")); if (!val(dv, "ProfileName").isEmpty()) x.put("ProfileName", val(dv, "ProfileName")); }
                }
                return result("Your alert subscriptions have been saved.");
            }
            case "RegisterSmartDevice": {
                if ((a = s.account(p("Membersep"))) == null) return edit(NO_ACCOUNT);
                String hw = p("HardwareId"), flag = p("FlagOption").toUpperCase(), name = p("ProfileName");
                Map<String, String> dv = a.devices.get(hw);
                if (flag.equals("A")) {
                    for (Map<String, String> x : a.devices.values())
                        if (x.get("ProfileName").equalsIgnoreCase(name) && !x.get("HardwareId").equals(hw)) return "same device profilename with the membersep already exist";
                    dv = new LinkedHashMap<>();
                    for (String t : new String[]{"Manufacture", "ModelName", "OsName", "HardwareId", "NotifyId", "OsVersion", "ProfileName", "AppVersion", "PushNotifyType"}) dv.put(t, p(t));
                    dv.put("IsEnabled", "1"); dv.put("State", "A"); // A active, D deleted (AlertDtls.getActiveDevice/removeAlertDevice)
                    a.devices.put(hw, dv);
                    return "Successfully Registered";
                }
                if (dv == null) return "The Deviceid does not exist";
                if (flag.equals("E") || flag.equals("D")) dv.put("IsEnabled", flag.equals("E") ? "1" : "0");
                else if (flag.equals("U")) {
                    for (Map<String, String> x : a.devices.values())
                        if (x != dv && x.get("ProfileName").equalsIgnoreCase(name)) return "same device profilename with the membersep already exist";
                    if (!name.isEmpty()) dv.put("ProfileName", name);
                    if (!p("NotifyId").isEmpty()) dv.put("NotifyId", p("NotifyId"));
                }
                return "Successfully Updated";
            }
            case "GetDeviceStatus": {
                if ((a = s.account(p("membersep"))) == null) return edit(NO_ACCOUNT);
                Map<String, String> dv = a.devices.get(p("hardwareid"));
                return data(els("IsDeviceRegistered", dv == null ? "No" : "Yes", "IsEnabled", dv == null ? "0" : dv.get("IsEnabled")));
            }

            // ---- outages ----
            case "ReportOutage": {
                if ((a = s.account(p("MbrSep"))) == null) return edit(NO_ACCOUNT);
                if (a.status.contains("INACTIVE")) return edit("Outages cannot be reported for inactive accounts.");
                if (a.outage) return edit("An outage has already been reported for account " + a.mbrsep() + ". Crews have been notified.");
                Map<String, String> o = new LinkedHashMap<>();
                for (String t : new String[]{"Location", "ContactPhone", "Comments", "ConfirmedOutage", "CallBackRequired"}) o.put(t, p(t));
                o.put("nbr", "" + (s.nextId++));
                a.outages.add(o);
                a.outage = true;
                return result("Your outage report for account " + a.mbrsep() + " has been received. Reference number " + o.get("nbr") + ".");
            }

            // ---- communications ----
            case "GetCommunications": {
                a = s.account(p("memberSep"));
                StringBuilder b = new StringBuilder();
                for (Map<String, String> x : list("announcement"))
                    b.append("<GeneralAnnouncement>").append(els("Subject", x.get("subject"), "Text", x.get("text"), "Timestamp", x.get("timestamp"), "URL", subst(x.get("url")))).append("</GeneralAnnouncement>");
                if (a != null) {
                    for (Map<String, String> x : s.notifications) if (a.mbrsep().equals(x.get("mbrsep")))
                        b.append("<Notification>").append(els("Subject", x.get("subject"), "Text", x.get("text"), "Timestamp", x.get("timestamp"))).append("</Notification>");
                    for (Map<String, String> x : s.cases) if (a.mbrsep().equals(x.get("mbrsep")))
                        b.append("<Case>").append(els("CaseNbr", x.get("nbr"), "Category", x.get("category"), "Priority", x.get("priority"), "Subject", x.get("subject"),
                                "Status", x.get("status"), "ReportDateTime", x.get("date"))).append("</Case>");
                }
                if (b.length() == 0) return edit("No records exist for the Member Separator");
                return data(b.toString());
            }
            case "GetSupportCaseCommunications": {
                List<Map<String, String>> comms = s.caseComms.get(p("caseNbr").trim());
                if (comms == null) return edit("The case " + p("caseNbr") + " was not found.");
                StringBuilder b = new StringBuilder("<data>");
                for (Map<String, String> x : comms)
                    b.append("<communication>").append(els("casenbr", p("caseNbr").trim(), "username", x.get("username"), "type", x.get("type"),
                            "messagedate", x.get("messagedate"), "message", x.get("message"))).append("</communication>");
                return b.append("</data>").toString();
            }
            case "GetCustomerSupportCaseCategories": {
                StringBuilder b = new StringBuilder("<data>");
                for (Map<String, String> x : list("category")) b.append("<category>").append(els("categoryid", x.get("id"), "description", x.get("description"), "display", x.get("display"))).append("</category>");
                return b.append("</data>").toString();
            }
            case "PostNewCustomerCase": case "PostCustomerCaseUpdate": {
                if ((a = s.account(p("memberSep"))) == null) return edit(NO_ACCOUNT);
                String subject = stripCdata(p("Subject")), msg = stripCdata(p("Message"));
                if (msg.trim().isEmpty()) return edit("Please enter a message.");
                String now = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date());
                Map<String, String> c = null;
                if (m.equals("PostNewCustomerCase")) {
                    if (subject.trim().isEmpty()) return edit("Please enter a subject.");
                    c = new LinkedHashMap<>();
                    c.put("nbr", "" + s.nextCase++); c.put("mbrsep", a.mbrsep()); c.put("category", p("Category")); c.put("priority", p("Priority"));
                    c.put("status", "1"); c.put("subject", subject); c.put("date", p("ReportDateTime").isEmpty() ? now : p("ReportDateTime"));
                    s.cases.add(c);
                    s.caseComms.put(c.get("nbr"), new ArrayList<>());
                } else {
                    for (Map<String, String> x : s.cases) if (x.get("nbr").equals(p("CaseNbr").trim()) && x.get("mbrsep").equals(a.mbrsep())) c = x;
                    if (c == null) return edit("The case " + p("CaseNbr") + " was not found.");
                    if (!p("Status").isEmpty() && !p("Status").equals("0")) c.put("status", p("Status"));
                }
                Map<String, String> comm = new LinkedHashMap<>();
                comm.put("username", a.m.user.isEmpty() ? a.name : a.m.user); comm.put("type", "Member"); comm.put("messagedate", now); comm.put("message", msg);
                s.caseComms.get(c.get("nbr")).add(comm);
                return data(els("casenbr", c.get("nbr"), "result", "Your message has been received."));
            }
            case "SendEmail": {
                if (p("MailMsg").trim().isEmpty()) return "Please enter a message.";
                s.log.add("mail from " + p("From") + " to " + p("To") + ": " + p("Subject"));
                return "Your message has been sent. Thank you.";
            }
            case "GetLocations": {
                StringBuilder b = new StringBuilder("<data><listItems>");
                for (Map<String, String> x : list("location"))
                    b.append("<listItem>").append(els("LocName", x.get("name"), "Addr1", x.get("addr1"), "Addr2", x.get("addr2"), "City", x.get("city"), "State", x.get("state"),
                            "Zip", x.get("zip"), "EmailID", x.get("email"), "Telephone", x.get("phone"), "Services", x.get("services"), "WorkingHrs", x.get("hours"),
                            "Latitude", x.get("lat"), "Longitude", x.get("lon"), "LocOrder", x.get("order"), "Description", x.get("description"))).append("</listItem>");
                return b.append("</listItems></data>").toString();
            }
            default: return null;
        }
    }

    // ---- helpers ----
    private String subst(String v) { return v == null ? "" : v.replace("{base}", be.baseUrl()).replace("{port}", "" + be.port()); }
    private List<Map<String, String>> list(String n) { return s.lists.getOrDefault(n, Collections.emptyList()); }
    private static String digits(String v) { return v == null ? "" : v.replaceAll("[^0-9]", ""); }

    private String login(State.Member mb) {
        StringBuilder b = new StringBuilder("<data>");
        b.append(els("mbrnbr", mb.number, "UserName", mb.user.isEmpty() ? mb.first + " " + mb.last : mb.user, "isAuthenticated", "true")).append("<listitems>");
        for (State.Account x : mb.accounts) {
            b.append("<listitem>").append(els("mbrsep", x.mbrsep(), "name", x.name, "Acctstatus", x.status, "duedate", mdy(x.due), "balance", money(x.balance),
                    "DmBalance", "0.00", "DmStatus", "0", "svcaddr", x.addr, "shareamt", "0.00", "meter", x.meter, "Outage", x.outage ? "true" : "false",
                    "location", x.location, "AMRID", "AMR" + x.meter, "checkcode", "0", "SecondaryAccount", "false", "ACCTSTATUS1", x.code,
                    "EmailAddr", mb.email, "PPMAmtPaid", "0.00", "PPMPaymentLabel", "Amount Paid", "SEDCPPM", x.ppm ? "1" : "0", "pastdue", money(x.pastdue),
                    "ServType", x.servType, "invoiceexist", x.balance > 0 && !x.bills.isEmpty() ? "1" : "0", "ccallow", "0", "cutoffdate", yymmdd(x.cutoff), "disconnectdate", yymmdd(x.disconnect), "discnonpay", x.discNonPay ? "Y" : "N")).append("</listitem>");
        }
        return b.append("</listitems></data>").toString();
    }

    /** Null when the member, telephone (last digits) and SSN (last 4, optional) match; else the message (plain text). */
    private String checkIdentity(State.Member mb, String tel, String ssn) {
        if (mb == null) return "The account number that you entered is not recognized.";
        if (digits(tel).isEmpty() || !digits(mb.phone).endsWith(digits(tel))) return "The telephone number does not match our records.";
        if (!ssn.trim().isEmpty() && !mb.ssn.endsWith(ssn.trim())) return "The SSN or tax id does not match our records.";
        return null;
    }

    static final String[] PROFILE_FIELDS = {"AccountProfileSSN", "AccountName", "AccountNumber", "OLDIncareOf", "OLDAddress1", "OLDAddress2", "OLDAddress3", "OLDZipCode",
            "OLDSmallBusinessNo", "OLDDLNo", "OLDSpouseName", "OLDEmailAddress", "OLDHomePhone", "OLDBusinessPhone", "OLDOtherPhoneNumber", "OLDCellPhoneNumber",
            "OLDPagerNumber", "OLDFaxNumber", "InCareOf", "Address1", "Address2", "Address3", "ZipCode", "SmallBusinessNo", "DDLNO", "SpouseName", "EmailAddress",
            "EmailAddress2", "HomePhone", "BusinessPhone", "OtherPhoneNumber", "CellPhoneNumber", "PagerNumber", "FaxNumber", "LastName", "FirstName", "MiddleName",
            "NameSuffix", "ParsedFlag", "BillingZip", "BillingState", "BillingCity", "BillingAddr2", "BillingDirSuffix", "BillingDirPrefix", "BillingStreetSuffix",
            "BillingStreet", "BillingStreetNo", "SpouceSuffix", "SpouceMiddleName", "SpouceLastName", "SpoueFirstName"};

    /** Wire tag read by the AccountProfile screen -> the AccountProfileInfo field that updates it. */
    private static final String[][] PROFILE_TAGS = {{"accountName", "AccountName"}, {"accountNumber", "AccountNumber"}, {"inCareOf", "InCareOf"},
            {"address1", "Address1"}, {"address2", "Address2"}, {"address3", "Address3"}, {"zipCode", "ZipCode"}, {"smallBusinessNo", "SmallBusinessNo"},
            {"DLNO", "DDLNO"}, {"spouseName", "SpouseName"}, {"EMailAddress", "EmailAddress"}, {"EMailAddress2", "EmailAddress2"}, {"homePhone", "HomePhone"},
            {"businessPhone", "BusinessPhone"}, {"otherPhoneNumber", "OtherPhoneNumber"}, {"cellPhoneNumber", "CellPhoneNumber"}, {"pagerNumber", "PagerNumber"},
            {"faxNumber", "FaxNumber"}, {"lastname", "LastName"}, {"firstname", "FirstName"}, {"midname", "MiddleName"}, {"namesuf", "NameSuffix"},
            {"parsedflag", "ParsedFlag"}, {"zip", "BillingZip"}, {"state", "BillingState"}, {"city", "BillingCity"}, {"addr2", "BillingAddr2"},
            {"dirsuf", "BillingDirSuffix"}, {"dirpref", "BillingDirPrefix"}, {"streetsuf", "BillingStreetSuffix"}, {"street", "BillingStreet"},
            {"streetnbr", "BillingStreetNo"}, {"spenamesuf", "SpouceSuffix"}, {"spemidname", "SpouceMiddleName"}, {"spelastname", "SpouceLastName"},
            {"spefirstname", "SpoueFirstName"}, {"AcctProfileSSN", "AccountProfileSSN"}};

    private String profile(State.Account a) {
        Map<String, String> v = new LinkedHashMap<>();
        String[] addr = a.addr.split(",\\s*", 2);
        String zip = a.addr.replaceAll(".*?([0-9]{5})$", "$1");
        v.put("AccountName", a.name); v.put("AccountNumber", a.mbrsep()); v.put("Address1", addr[0]);
        v.put("Address2", addr.length > 1 ? addr[1].replaceAll("\\s*[0-9]{5}$", "") : ""); v.put("ZipCode", zip);
        v.put("EmailAddress", a.m.email); v.put("FirstName", a.m.first); v.put("LastName", a.m.last); v.put("HomePhone", a.m.phone);
        v.put("ParsedFlag", "N"); v.put("BillingZip", zip); v.put("AccountProfileSSN", "***-**-" + a.m.ssn);
        v.putAll(a.profile);
        StringBuilder b = new StringBuilder();
        for (String[] t : PROFILE_TAGS) b.append(el(t[0], v.getOrDefault(t[1], "")));
        return b.toString();
    }

    /** Ledger rows {iso date(time), seq, type, desc, amount, balance} oldest first, running balance ending at the current balance. */
    private List<String[]> ledger(State.Account a) {
        List<Object[]> rows = new ArrayList<>();
        for (State.Bill b : a.bills) rows.add(new Object[]{b.date + " 00:00:00", b.seq, "Bill", (a.servType.equals("1") ? "Water" : "Electric") + " Bill", b.amount});
        for (State.Pay p : a.pays) rows.add(new Object[]{p.date, p.seq, "Payment", p.type.equals("CHECK") ? "Check Payment" : p.type + " Payment", -p.amount});
        rows.sort(Comparator.comparing(r -> (String) r[0]));
        double bal = a.balance;
        String[][] out = new String[rows.size()][];
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object[] r = rows.get(i);
            out[i] = new String[]{(String) r[0], "" + r[1], (String) r[2], (String) r[3], money((Double) r[4]), money(bal)};
            bal -= (Double) r[4];
        }
        return Arrays.asList(out);
    }

    private static String mdy(String iso) { return iso.length() < 10 ? iso : iso.substring(5, 7) + "/" + iso.substring(8, 10) + "/" + iso.substring(0, 4); }
    private static String mdy2(String iso) { return iso.length() < 10 ? iso : iso.substring(5, 7) + "/" + iso.substring(8, 10) + "/" + iso.substring(2, 4); }
    private static String yymmdd(String iso) { return iso.length() < 10 ? iso : iso.substring(2, 4) + iso.substring(5, 7) + iso.substring(8, 10); }
    /** "yyyy-MM-ddT..." or "MM/dd/yy[yy]" -> "yyyy-MM-dd". */
    private static String isoDay(String v) {
        v = v.trim();
        if (v.matches("\\d{4}-\\d{2}-\\d{2}.*")) return v.substring(0, 10);
        String[] p = v.split("[/ ]");
        if (p.length >= 3) return (p[2].length() == 2 ? "20" + p[2] : p[2]) + "-" + p[0] + "-" + p[1];
        return v;
    }
    private static String month(String v) { String d = isoDay(v); return d.length() >= 7 ? d.substring(0, 7) : "0000-00"; }
    private static long day(String iso) { try { return new SimpleDateFormat("yyyy-MM-dd").parse(iso).getTime(); } catch (Exception e) { return System.currentTimeMillis(); } }

    private String codes(String tag, String list) {
        StringBuilder b = new StringBuilder("<" + tag + ">");
        for (Map<String, String> x : list(list)) b.append("<listitem>").append(els("code", x.get("code"), "desc", x.get("desc"))).append("</listitem>");
        return b.append("</").append(tag).append(">").toString();
    }
    private boolean hasCode(String list, int code) {
        for (Map<String, String> x : list(list)) if (x.get("code").equals("" + code)) return true;
        return false;
    }

    private String bankName(String transit) {
        for (Map<String, String> x : list("bank")) if (x.get("transit").equals(transit)) return x.get("name");
        return "";
    }

    private boolean hasOtp(State.Member mb, String type) {
        for (State.Account x : mb.accounts) if (type.equalsIgnoreCase(x.otpType)) return true;
        return false;
    }

    private static final String[] EC_TAGS = {"firstName", "lastName", "middleName", "suffix", "companyName", "telephone", "emailAddress", "address1", "address2",
            "city", "state", "zip", "countryCode", "bankRouting", "bankAcctNumber", "DriverLicenceNumber", "DriverLicenceState", "BirthDate", "ProfileSSN", "AccountType"};

    private String ecXml(State.Member mb) {
        StringBuilder b = new StringBuilder();
        for (String t : EC_TAGS) {
            String v = mb.ecProfile.get(t);
            if (v == null || v.isEmpty()) v = t.equals("firstName") ? mb.first : t.equals("lastName") ? mb.last : t.equals("emailAddress") ? mb.email : t.equals("telephone") ? mb.phone
                    : t.equals("BirthDate") ? "00/00/0000" : t.equals("AccountType") ? "C" : t.equals("countryCode") ? "US" : "";
            b.append(el(t, v));
        }
        return b.toString();
    }

    private void ecFromXml(State.Member mb, Element d) {
        String[][] map = {{"FirstName", "firstName"}, {"LastName", "lastName"}, {"MiddleName", "middleName"}, {"Suffix", "suffix"}, {"CompanyName", "companyName"},
                {"Telephone", "telephone"}, {"Email", "emailAddress"}, {"EmailAddress", "emailAddress"}, {"Addr1", "address1"}, {"Addr2", "address2"},
                {"City", "city"}, {"State", "state"}, {"Zip", "zip"}, {"CountryCode", "countryCode"}, {"BankRouting", "bankRouting"}, {"BankAcctNbr", "bankAcctNumber"},
                {"IDNumber", "DriverLicenceNumber"}, {"IDState", "DriverLicenceState"}, {"BirthDate", "BirthDate"}, {"ProfileSSN", "ProfileSSN"}, {"AccountType", "AccountType"}};
        for (String[] kv : map) if (!all(d, kv[0]).isEmpty()) mb.ecProfile.put(kv[1], val(d, kv[0]));
    }

    private void ecFromOtp(State.Member mb, Element d) {
        String[][] map = {{"fname", "firstName"}, {"lname", "lastName"}, {"mname", "middleName"}, {"suffix", "suffix"}, {"companyname", "companyName"},
                {"profilephone", "telephone"}, {"profileemail", "emailAddress"}, {"profileaddr1", "address1"}, {"profileaddr2", "address2"}, {"profilecity", "city"},
                {"profilestate", "state"}, {"profilezip", "zip"}, {"countrycode", "countryCode"}, {"banktransit", "bankRouting"}, {"bankacctnbr", "bankAcctNumber"},
                {"idnumber", "DriverLicenceNumber"}, {"idstate", "DriverLicenceState"}, {"birthdate", "BirthDate"}, {"profilessn", "ProfileSSN"}, {"accttype", "AccountType"}};
        for (String[] kv : map) if (!all(d, kv[0]).isEmpty()) mb.ecProfile.put(kv[1], val(d, kv[0]));
    }

    /** A valid card number, or the masked number of the card already on file. */
    private static boolean cardOk(State.Member mb, String n) {
        n = n.replaceAll("[ -]", "");
        return BackEnd.luhn(n) || (n.matches(".*[*Xx].*") && mb.ccInfo.containsKey("CreditCardNumber"));
    }

    private void ccFromXml(State.Member mb, Element d, String num, String name, String exp, String zip, String mail) {
        String n = val(d, num).replaceAll("[ -]", "");
        if (BackEnd.luhn(n)) mb.ccInfo.put("CreditCardNumber", n.length() > 4 ? "************" + n.substring(n.length() - 4) : n);
        if (BackEnd.luhn(n)) mb.ccInfo.put("CreditCardType", "" + ("VI".equals(BackEnd.cardType(n)) ? 1 : "MC".equals(BackEnd.cardType(n)) ? 2 : "DI".equals(BackEnd.cardType(n)) ? 3 : 4));
        mb.ccInfo.put("CreditCardName", stripCdata(val(d, name)));
        String e = val(d, exp).replaceAll("[^0-9]", "");
        if (e.length() == 4) { mb.ccInfo.put("CreditCardExpYear", e.substring(0, 2)); mb.ccInfo.put("CreditCardExpMonth", e.substring(2)); }
        mb.ccInfo.put("CreditCardZip", val(d, zip));
        if (!val(d, mail).isEmpty()) mb.ccInfo.put("EMailAddress", val(d, mail));
    }

    private String ccXml(State.Member mb) {
        StringBuilder b = new StringBuilder();
        for (String t : new String[]{"CreditCardType", "CreditCardNumber", "CreditCardName", "CreditCardExpYear", "CreditCardExpMonth", "CreditCardZip", "CreditCardCVV2",
                "EndDateMM", "EndDateDD", "EndDateYY", "EMailAddress"}) {
            String v = mb.ccInfo.get(t);
            if (v == null) v = t.equals("EMailAddress") ? mb.email : "";
            b.append(el(t, v));
        }
        return b.toString();
    }

    /** The arrangement context (q1: prefixed), with a confirmation number once created. */
    private String arrContext(State.Account a, String conf) {
        int n = toInt(s.rates.get("arrangementInstallments"), 3);
        double fee = num(s.rates.get("arrangementFee")), amt = a.balance + fee;
        StringBuilder b = new StringBuilder("<q1:ArrangementContext xmlns:q1=\"http://tempuri.org/Arrangements\">");
        b.append("<q1:AccountInformation>").append(els("q1:MbrSep", a.mbrsep(), "q1:AccountBalance", money(a.balance), "q1:PastDueAmount", money(a.pastdue),
                "q1:ArrangementFee", money(fee), "q1:ArrangementAmount", money(amt), "q1:Email1", a.m.email, "q1:Email2", "",
                "q1:ArrangementDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()))).append("</q1:AccountInformation><q1:InstallmentSchedules>");
        Calendar c = Calendar.getInstance();
        double each = Math.floor(amt / n * 100) / 100.0;
        for (int i = 0; i < n; i++) {
            c.add(Calendar.MONTH, 1);
            double v = i == n - 1 ? amt - each * (n - 1) : each;
            b.append("<q1:InstallmentSchedule>").append(els("q1:Amount", money(v), "q1:Date", new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(c.getTime())))
             .append("</q1:InstallmentSchedule>");
        }
        b.append("</q1:InstallmentSchedules>");
        if (conf != null) b.append(el("q1:ConfirmationNumber", conf));
        return b.append("</q1:ArrangementContext>").toString();
    }

    private byte[] billPdf(State.Account a, State.Bill b) {
        return pdf(Arrays.asList(s.settings.getOrDefault("CoopName", "Utility") + " - statement (stand-in)", "Account: " + a.mbrsep() + "  " + a.name,
                "Service address: " + a.addr, "Billing date: " + mdy(b.date) + "   Due date: " + mdy(b.due), "Meter: " + a.meter + "   Read date: " + mdy(b.read),
                "Usage: " + b.kwh + " kWh", "Amount due: $" + money(b.amount), "Invoice: " + b.invoice));
    }
}
