// Stand-in for the cooperative's service (a server that can't be had here), written from the app's
// own requests and parsers: reads the plain-text data files of stubs/backend/data and works out each
// member's milk pouring from the rule in pouring.txt.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data files: one record a line, fields separated by |, lines starting with # are comments.
 * Dates are day offsets from today, so the app's default views always find rows.
 */
final class Data {
    final Map<String, String> settings = new LinkedHashMap<>();
    final List<String[]> members, pourRules, deductions, news, magazines, products, egopala, evm,
            quotes, reasons, items, posts;

    /** One pouring: a member's milk of one type in one shift of one day. */
    static final class Pour {
        final LocalDate date;
        final String shift, type;
        final double qty, fat, snf, rate, amount;

        Pour(LocalDate date, String shift, String type, double qty, double fat, double snf, double rate) {
            this.date = date;
            this.shift = shift;
            this.type = type;
            this.qty = qty;
            this.fat = fat;
            this.snf = snf;
            this.rate = rate;
            this.amount = round(qty * rate, 2);
        }
    }

    Data(Path dir) throws IOException {
        for (String[] kv : rows(dir.resolve("settings.txt"))) settings.put(kv[0], kv[1]);
        members = rows(dir.resolve("members.txt"));
        pourRules = rows(dir.resolve("pouring.txt"));
        deductions = rows(dir.resolve("deductions.txt"));
        news = rows(dir.resolve("news.txt"));
        magazines = rows(dir.resolve("magazines.txt"));
        products = rows(dir.resolve("products.txt"));
        egopala = rows(dir.resolve("egopala.txt"));
        evm = rows(dir.resolve("evm.txt"));
        quotes = rows(dir.resolve("quotes.txt"));
        reasons = rows(dir.resolve("reasons.txt"));
        items = rows(dir.resolve("items.txt"));
        posts = rows(dir.resolve("posts.txt"));
    }

    private static List<String[]> rows(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            rows.add(f);
        }
        return rows;
    }

    /** members.txt row of that member code, or null. */
    String[] member(String code) {
        for (String[] m : members) if (m[0].equals(code)) return m;
        return null;
    }

    /** members.txt row of that mobile number, or null. */
    String[] memberByMobile(String mobile) {
        for (String[] m : members) if (m[1].equals(mobile)) return m;
        return null;
    }

    /** The member's pourings from one date to another (both included), by date, shift and type. */
    List<Pour> pouring(String code, LocalDate from, LocalDate to) {
        LocalDate today = LocalDate.now();
        double fatRate = Double.parseDouble(settings.get("FatRate"));
        double snfRate = Double.parseDouble(settings.get("SnfRate"));
        List<Pour> list = new ArrayList<>();
        for (String[] r : pourRules) {
            if (!r[0].equals(code)) continue;
            LocalDate first = today.plusDays(Integer.parseInt(r[2]));
            for (LocalDate d = first.isAfter(from) ? first : from; !d.isAfter(to) && !d.isAfter(today); d = d.plusDays(1)) {
                long n = d.toEpochDay();
                for (int s = 0; s < 2; s++) {
                    if (s == 1 && n % 13 == 0) continue;
                    double qty = round(Double.parseDouble(r[3 + s]) + ((n * 7 + s * 3) % 11 - 5) * 0.1, 1);
                    double fat = round(Double.parseDouble(r[5]) + ((n * 3 + s) % 7 - 3) * 0.1, 1);
                    double snf = round(Double.parseDouble(r[6]) + ((n * 5 + s * 2) % 5 - 2) * 0.1, 1);
                    list.add(new Pour(d, s == 0 ? "M" : "E", r[1], qty, fat, snf,
                            round(fat * fatRate + snf * snfRate, 2)));
                }
            }
        }
        list.sort(Comparator.comparing((Pour p) -> p.date).thenComparing(p -> p.shift.equals("E"))
                .thenComparing(p -> p.type));
        return list;
    }

    /** The member's deductions.txt rows dated from one date to another (both included). */
    List<String[]> deductions(String code, LocalDate from, LocalDate to) {
        List<String[]> list = new ArrayList<>();
        for (String[] r : deductions) {
            LocalDate d = LocalDate.now().plusDays(Integer.parseInt(r[1]));
            if (r[0].equals(code) && !d.isBefore(from) && !d.isAfter(to)) list.add(r);
        }
        list.sort(Comparator.comparing(r -> Integer.parseInt(r[1])));
        return list;
    }

    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }
}
