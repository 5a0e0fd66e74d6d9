package com.garrevel.blendedcraft.repair;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

/**
 * Pure resolution of <em>why</em> a blended anvil repair is being blocked — no Minecraft types.
 *
 * <p>The player is told the names of the materials they can still use, never the remaining
 * counts.
 *
 * <p>The text is returned as a translation <em>key</em> plus arguments ({@link Message}); callers
 * supply a {@code String -> String} name resolver.
 */
public final class BlendedRepairFeedback {

    private BlendedRepairFeedback() {
    }

    /**
     * A translation key plus its arguments. An arg is a plain string (a display name, or several
     * joined by commas).
     */
    public record Message(String key, List<String> args) {
        public Message {
            // Defensive copy; List.copyOf also rejects null args, so a name resolver returning
            // null makes construction throw.
            args = List.copyOf(args);
        }
    }

    /** Material not part of the blend; the arg names the materials that are. */
    public static final String INVALID_KEY = "blendedcraft.anvil.invalid_material";
    /** A spent material with exactly one alternative left; args: spent name, alternative name. */
    public static final String EXHAUSTED_SINGLE_KEY = "blendedcraft.anvil.exhausted_single";
    /** A spent material with several alternatives left; args: spent name, joined alternatives. */
    public static final String EXHAUSTED_MULTI_KEY = "blendedcraft.anvil.exhausted_multi";
    /** Every material is spent; no args. */
    public static final String CYCLE_COMPLETE_KEY = "blendedcraft.anvil.cycle_complete";
    /** The two inputs are different blends. */
    public static final String DIFFERENT_BLEND_KEY = "blendedcraft.anvil.different_blend";

    /**
     * Resolves the message to show for an anvil operation, or empty when it should be allowed (a
     * material that still has uses, or a missing/empty profile or material).
     *
     * @param profile   the blend's profile
     * @param materialId the {@code material} input's item id
     * @param nameOf    item id to a human display name
     */
    public static Optional<Message> resolve(BlendedRepairProfiles.Profile profile,
                                            String materialId,
                                            Function<String, String> nameOf) {
        if (profile == null || profile.isEmpty() || materialId == null) {
            // No profile to police, or no material input — stay out of the way.
            return Optional.empty();
        }
        // findFor may redirect a handle material to a HANDLE entry, so the entry checked here need
        // not carry materialId.
        Optional<BlendedRepairState.Entry> match = profile.findFor(materialId);

        if (match.isEmpty()) {
            // Material not part of this blend — rejected outright. Name the materials that are.
            return Optional.of(new Message(INVALID_KEY, List.of(joinNames(validIds(profile), nameOf))));
        }
        BlendedRepairState.Entry entry = match.get();
        // An unspent entry allows the operation; only spent or unknown materials produce a
        // message.
        if (!entry.isSpent()) {
            return Optional.empty();
        }

        // This material is spent. Name what is still usable.
        List<String> alternatives = remainingIds(profile, entry);
        if (alternatives.isEmpty()) {
            // Nothing left anywhere: the cycle is exhausted.
            return Optional.of(new Message(CYCLE_COMPLETE_KEY, List.of()));
        }
        // Unlike joinNames, this call is not guarded, so a throwing resolver propagates to the
        // caller.
        String spentName = nameOf.apply(materialId);
        if (alternatives.size() == 1) {
            return Optional.of(new Message(EXHAUSTED_SINGLE_KEY,
                    List.of(spentName, nameOf.apply(alternatives.get(0)))));
        }
        return Optional.of(new Message(EXHAUSTED_MULTI_KEY, List.of(spentName, joinNames(alternatives, nameOf))));
    }

    /**
     * The item ids allowed on this blend: the tracked ingredient ids, plus the handle ids for a
     * tool.
     */
    static List<String> validIds(BlendedRepairProfiles.Profile profile) {
        Set<String> ids = new LinkedHashSet<>();
        for (BlendedRepairState.Entry e : profile.state().entries()) {
            ids.add(e.itemId());
        }
        // Handle ids follow ingredient ids; the LinkedHashSet drops duplicates while keeping
        // first-seen order.
        ids.addAll(profile.handleIds());
        return new ArrayList<>(ids);
    }

    /** Ingredient ids not yet spent, excluding the spent material. */
    static List<String> remainingIds(BlendedRepairProfiles.Profile profile, BlendedRepairState.Entry spent) {
        Set<String> ids = new LinkedHashSet<>();
        for (BlendedRepairState.Entry e : profile.state().entries()) {
            if (!e.isSpent()) {
                ids.add(e.itemId());
            }
        }
        // The spent id is removed explicitly in case the same id appears in another, unspent
        // entry.
        ids.remove(spent.itemId());
        return new ArrayList<>(ids);
    }

    private static String joinNames(List<String> ids, Function<String, String> nameOf) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            try {
                names.add(nameOf.apply(id));
            } catch (Exception ignored) {
                names.add(id);
            }
        }
        return String.join(", ", names);
    }
}
