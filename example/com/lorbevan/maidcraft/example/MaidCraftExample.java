/*
 * Builds a whole simulated game in one process so the mod can be driven end to end. A static
 * loadGame registers the mods, items, recipes and spells once, together with the mod's event
 * subscribers, extensions and JEI plugins. Each instance then lays out its own level with a
 * player, a maid in the crafting task, a storage network and crafting stations. A caller fills
 * storage with store, may put the bauble on the maid, and triggers a request through either the
 * key event or a JEI recipe-page button. It then calls run to tick the level while Printer echoes
 * chat bubbles and player messages, and storageContents reports the result; the static fields are
 * shared by every instance, while level, player, maid, network and storage belong to one game.
 */
package com.lorbevan.maidcraft.example;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.hollingsworth.arsnouveau.api.enchanting_apparatus.EnchantingApparatusRecipe;
import com.hollingsworth.arsnouveau.api.registry.ImbuementRecipeRegistry;
import com.hollingsworth.arsnouveau.common.block.tile.ArcanePedestalTile;
import com.hollingsworth.arsnouveau.common.block.tile.EnchantingApparatusTile;
import com.hollingsworth.arsnouveau.common.block.tile.ImbuementTile;
import com.hollingsworth.arsnouveau.common.crafting.recipes.ImbuementRecipe;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.block.arcane_anvil.ArcaneAnvilBlock;
import io.redspace.ironsspellbooks.block.scroll_forge.ScrollForgeBlock;
import io.redspace.ironsspellbooks.block.scroll_forge.ScrollForgeTile;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.chatbubble.ChatBubbleManager;
import com.github.tartaricacid.touhoulittlemaid.entity.chatbubble.implement.TextChatBubbleData;
import com.github.tartaricacid.touhoulittlemaid.entity.data.TaskDataRegister;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.init.InitItems;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;
import com.lorbevan.maidcraft.TouhouMaidCraft;
import com.lorbevan.maidcraft.crafting.MaidCraftingData;
import com.lorbevan.maidcraft.crafting.MaidCraftingPlan;
import com.lorbevan.maidcraft.item.ModItems;
import com.lorbevan.maidcraft.network.ModMessages;
import com.lorbevan.maidcraft.task.MaidCraftingWorkTask;
import com.refinedmods.refinedstorage.api.storage.IStorage;
import com.refinedmods.refinedstorage.apiimpl.API;
import com.refinedmods.refinedstorage.apiimpl.network.Network;
import com.refinedmods.refinedstorage.apiimpl.storage.ItemStorage;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.gui.RecipePage;
import mezz.jei.library.load.AdvancedRegistration;
import mezz.jei.library.runtime.JeiRuntime;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * 示例：扮演 Forge、TLM、JEI 和游戏本身，加载本模组，搭一个小世界，然后按下请求键让女仆合成。
 * 参数：物品 id，然后是存储内容 id=数量，--bauble 给女仆戴上 think_i_have_materials，--button 改用 JEI 配方页上的按钮。
 */
public final class MaidCraftExample {
    /**
     * Key code passed as the first argument of the InputEvent.Key that pressRequestKey posts; the
     * other numbers in that event are passed as given.
     */
    public static final int REQUEST_KEY = 67;
    /**
     * The stations lie a few blocks apart around PLAYER_POS, and tests look stations and pedestals
     * up through these constants plus offsets.
     */
    public static final BlockPos PLAYER_POS = new BlockPos(0, 64, 0);
    public static final BlockPos NETWORK_POS = new BlockPos(6, 64, 0);
    public static final BlockPos TABLE_POS = new BlockPos(0, 64, 6);
    public static final BlockPos ALTAR_POS = new BlockPos(-6, 64, 0);
    public static final BlockPos APPARATUS_POS = new BlockPos(0, 64, -8);
    public static final BlockPos IMBUEMENT_POS = new BlockPos(8, 64, -8);
    public static final BlockPos FORGE_POS = new BlockPos(-6, 64, 6);
    public static final BlockPos ANVIL_POS = new BlockPos(-9, 64, 6);

    /**
     * Set once by loadGame and shared by every instance and test; a non-null value means the mods
     * are already loaded, and tests reload configs through it.
     */
    public static FMLJavaModLoadingContext mod;
    /**
     * Both events are kept after posting so tests can read what the mod added to the tools tab and
     * which key mappings it registered.
     */
    public static BuildCreativeModeTabContentsEvent toolsTab;
    public static RegisterKeyMappingsEvent keyMappings;
    /**
     * One JEI runtime for all games: pressRequestKey sets the ingredient under the mouse on it,
     * and each JEI plugin receives it once in loadGame.
     */
    public static final JeiRuntime JEI = new JeiRuntime();
    /**
     * Collects the button factories that plugins register in registerAdvanced; pressRecipeButton
     * builds its page from them.
     */
    public static final AdvancedRegistration JEI_REGISTRATION = new AdvancedRegistration();

    /**
     * These per-game objects are created by field initializers, which run before the constructor
     * body calls loadGame.
     */
    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(level);
    public final EntityMaid maid = new EntityMaid(level);
    public final Network network = new Network(NETWORK_POS, level);
    /**
     * The only storage attached to the network; storageContents reads this storage directly.
     */
    public final IStorage<ItemStack> storage = new ItemStorage(100_000);

    /**
     * Order matters: loadGame runs first because TaskManager.findTask and item() rely on what it
     * registers. Then come the entities, the network, the stations and recipes, and the channel
     * last.
     */
    public MaidCraftExample() {
        loadGame();
        // The 0.5 added to the first and third values places both entities the same way, with the
        // maid 1.0 further than the player on the first coordinate.
        player.setPos(PLAYER_POS.m_123341_() + 0.5, PLAYER_POS.m_123342_(), PLAYER_POS.m_123343_() + 0.5);
        level.m_7967_(player);
        maid.setPos(PLAYER_POS.m_123341_() + 1.5, PLAYER_POS.m_123342_(), PLAYER_POS.m_123343_() + 0.5);
        maid.setOwnerUUID(player.m_20148_());
        // orElseThrow fails construction if loadGame's extension pass did not register the
        // crafting task.
        maid.setTask(TaskManager.findTask(MaidCraftingWorkTask.UID).orElseThrow());
        level.m_7967_(maid);
        // The storage joins the network before the network is registered at NETWORK_POS; tests
        // remove it from there to get the no-network refusal.
        network.addStorage(storage);
        API.instance().getNetworkManager(level).setNetwork(NETWORK_POS, network);
        // Tests replace this block with a plain Block to make the network's crafting grid the only
        // station.
        level.setBlock(TABLE_POS, new BlockState(Blocks.f_50091_));
        // Any log in the minecraft:logs tag makes 4 oak planks, so a chest that starts from 2 logs
        // needs two of these crafts to reach 8 planks.
        level.m_7465_().add(new ShapelessRecipe(new ResourceLocation("minecraft:oak_planks"), new ItemStack(item("minecraft:oak_planks"), 4),
                new NonNullList<>(List.of(Ingredient.m_204132_(new TagKey<>(new ResourceLocation("minecraft:logs")))))));
        Ingredient planks = Ingredient.m_204132_(ItemTags.f_13168_);
        // A 3-by-3 chest: eight slots take any plank and the centre takes Ingredient.f_43901_, so
        // one chest needs 8 planks; with 3 stored, 5 are reported missing.
        level.m_7465_().add(new ShapedRecipe(new ResourceLocation("minecraft:chest"), 3, 3,
                new NonNullList<>(List.of(planks, planks, planks, planks, Ingredient.f_43901_, planks, planks, planks, planks)),
                new ItemStack(item("minecraft:chest"))));
        buildGoetyAltar();
        buildArsStations();
        // The scroll forge gets both a block and a tile entity, while the arcane anvil gets only a
        // block.
        level.setBlock(FORGE_POS, new BlockState(new ScrollForgeBlock()));
        level.setBlockEntity(new ScrollForgeTile(FORGE_POS));
        level.setBlock(ANVIL_POS, new BlockState(new ArcaneAnvilBlock()));
        Ingredient sugarCane = ingredient("minecraft:sugar_cane");
        // A 3-by-1 row of sugar cane makes 3 paper.
        level.m_7465_().add(new ShapedRecipe(new ResourceLocation("minecraft:paper"), 3, 1,
                new NonNullList<>(List.of(sugarCane, sugarCane, sugarCane)), new ItemStack(item("minecraft:paper"), 3)));
        // Connected last, once the player has been added to the level.
        ModMessages.CHANNEL.connect(player);
    }

    /** Goety: a dark altar with four pedestals, a ritual for an emerald and a conversion ritual. */
    private void buildGoetyAltar() {
        level.setBlockEntity(new DarkAltarBlockEntity(ALTAR_POS));
        // Four pedestals sit 2 blocks from the altar, one on each side along the first and third
        // coordinates.
        for (int[] offset : new int[][] {{2, 0}, {-2, 0}, {0, 2}, {0, -2}}) {
            level.setBlockEntity(new PedestalBlockEntity(ALTAR_POS.m_7918_(offset[0], 0, offset[1])));
        }
        // An amethyst shard as the central ingredient, with a gold ingot and a diamond on
        // pedestals, yields an emerald; the trailing booleans are passed as given.
        level.m_7465_().add(new RitualRecipe(new ResourceLocation("goety:ritual/emerald"), ingredient("minecraft:amethyst_shard"),
                new NonNullList<>(List.of(ingredient("minecraft:gold_ingot"), ingredient("minecraft:diamond"))),
                new ItemStack(item("minecraft:emerald")), false, false));
        // This ritual takes one pedestal item and differs from the emerald ritual in its first
        // boolean.
        level.m_7465_().add(new RitualRecipe(new ResourceLocation("goety:ritual/bone_conversion"), ingredient("minecraft:glowstone_dust"),
                new NonNullList<>(List.of(ingredient("minecraft:gold_ingot"))), new ItemStack(item("minecraft:bone")), true, false));
    }

    /** Ars Nouveau: an enchanting apparatus with four arcane pedestals and an imbuement chamber with two. */
    private void buildArsStations() {
        // The apparatus has four pedestals for a recipe that uses two, so tests must occupy three
        // before too few remain free.
        level.setBlockEntity(new EnchantingApparatusTile(APPARATUS_POS));
        level.setBlockEntity(new ImbuementTile(IMBUEMENT_POS));
        for (int[] offset : new int[][] {{2, 0}, {-2, 0}, {0, 2}, {0, -2}}) {
            level.setBlockEntity(new ArcanePedestalTile(APPARATUS_POS.m_7918_(offset[0], 0, offset[1])));
        }
        // The imbuement chamber gets one pedestal on each side along the first coordinate.
        level.setBlockEntity(new ArcanePedestalTile(IMBUEMENT_POS.m_7918_(2, 0, 0)));
        level.setBlockEntity(new ArcanePedestalTile(IMBUEMENT_POS.m_7918_(-2, 0, 0)));
        // A book as the reagent plus a gold ingot and a diamond as pedestal items gives a novice
        // spell book.
        level.m_7465_().add(new EnchantingApparatusRecipe(new ResourceLocation("ars_nouveau:novice_spell_book"),
                new ItemStack(item("ars_nouveau:novice_spell_book")), ingredient("minecraft:book"),
                List.of(ingredient("minecraft:gold_ingot"), ingredient("minecraft:diamond"))));
    }

    /**
     * Registers a plain item under the id and stores its display name in Language, so recipes and
     * item() can refer to items that no registry bus adds here.
     */
    private static void registerItem(String id, String name) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        Language.put(item.getDescriptionId(), name);
    }

    /**
     * Matches only the single item registered under the id, and throws through item() if the id is
     * unknown.
     */
    private static Ingredient ingredient(String id) {
        return Ingredient.m_43929_(item(id));
    }

    /** Loads the mods once, as Forge, TLM and JEI do when the game starts. */
    public static synchronized void loadGame() {
        // The guard makes loading happen once per JVM, so every test can construct a game without
        // registering anything twice; synchronized stops parallel callers from both passing it.
        if (mod != null) {
            return;
        }
        // These mod ids are listed as loaded before the mod itself is constructed.
        Stream.of("forge", "minecraft", "touhou_little_maid", "refinedstorage", "jei", "goety", "ars_nouveau", "irons_spellbooks", TouhouMaidCraft.MODID).forEach(ModList.get()::add);
        Language.load(TouhouMaidCraft.MODID);
        // Both items must exist before the imbuement recipe below, because ingredient() and item()
        // throw on unknown ids.
        registerItem("ars_nouveau:source_gem", "Source Gem");
        registerItem("ars_nouveau:novice_spell_book", "Novice Spell Book");
        // An amethyst shard is the input and glowstone dust the pedestal item, and the output is a
        // source gem; the imbuement test expects the glowstone to stay in storage.
        ImbuementRecipeRegistry.INSTANCE.getRecipes().add(new ImbuementRecipe(new ResourceLocation("ars_nouveau:imbuement_source_gem"),
                ingredient("minecraft:amethyst_shard"), new ItemStack(item("ars_nouveau:source_gem")), List.of(ingredient("minecraft:glowstone_dust"))));
        // Assigning mod here closes the guard above for later calls.
        mod = FMLJavaModLoadingContext.construct(TouhouMaidCraft.MODID, TouhouMaidCraft::new);
        // The classes are scanned once and used twice: first to subscribe them to buses, then,
        // after the setup events, to create maid extensions and JEI plugins.
        List<Class<?>> classes = modClasses();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // MOD-bus subscribers go on the mod's own bus, and all other subscribers on
            // MinecraftForge.EVENT_BUS, where pressRequestKey posts its key event.
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // This mod's items register first; TLM and Iron's Spellbooks each get a freshly built bus
        // for their registration, because only this mod's bus is kept in mod.
        mod.getModEventBus().post(new RegisterEvent(ForgeRegistries.ITEMS));
        IEventBus touhouLittleMaid = BusBuilder.build();
        InitItems.register(touhouLittleMaid);
        touhouLittleMaid.post(new RegisterEvent(ForgeRegistries.ITEMS));
        IEventBus ironsSpellbooks = BusBuilder.build();
        ItemRegistry.register(ironsSpellbooks);
        ironsSpellbooks.post(new RegisterEvent(ForgeRegistries.ITEMS));
        // The fire school's focus tag is bound to blaze rods before the school is registered, and
        // the firebolt spell below belongs to that school; SPELL_ID@LEVEL scroll specs look spells
        // up in SpellRegistry.
        TagKey<Item> fireFocus = new TagKey<>(new ResourceLocation("irons_spellbooks:fire_focus"));
        fireFocus.bind(item("minecraft:blaze_rod"));
        SchoolType fire = new SchoolType(new ResourceLocation("irons_spellbooks:fire"), fireFocus);
        SchoolRegistry.register(fire);
        SpellRegistry.register(new AbstractSpell("irons_spellbooks:firebolt", "Firebolt", fire, 10, new int[] {1, 3, 5, 7, 9}, true));
        // Configs load from ./config here; tests reload them from a temp dir, and from a missing
        // dir after each test.
        mod.loadConfigs(Path.of("config"));
        toolsTab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256869_);
        mod.getModEventBus().post(toolsTab);
        // Common setup and key mappings are posted after registration and configs, and before any
        // extension or plugin is created.
        mod.getModEventBus().post(new FMLCommonSetupEvent());
        keyMappings = new RegisterKeyMappingsEvent();
        mod.getModEventBus().post(keyMappings);
        // Each extension gets fresh TaskManager, TaskDataRegister and BaubleManager objects, while
        // the tests read the results back through static lookups such as TaskManager.findTask.
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(LittleMaidExtension.class)) {
                // The class needs an accessible no-argument constructor, or newInstance throws
                // IllegalStateException.
                ILittleMaid extension = (ILittleMaid) newInstance(type);
                extension.addMaidTask(new TaskManager());
                extension.registerTaskData(new TaskDataRegister());
                extension.bindMaidBauble(new BaubleManager());
            }
            if (type.isAnnotationPresent(JeiPlugin.class)) {
                IModPlugin plugin = (IModPlugin) newInstance(type);
                // registerAdvanced runs before onRuntimeAvailable, so the button factories are in
                // JEI_REGISTRATION before the runtime is handed over.
                plugin.registerAdvanced(JEI_REGISTRATION);
                plugin.onRuntimeAvailable(JEI);
            }
        }
    }

    /**
     * Finds this mod's classes by walking TouhouMaidCraft's code-source directory under
     * com/lorbevan/maidcraft, subpackages included.
     */
    private static List<Class<?>> modClasses() {
        try {
            Path root = Path.of(TouhouMaidCraft.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root.resolve("com/lorbevan/maidcraft"))) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    // For example, com/lorbevan/maidcraft/task/MaidCraftingWorkTask.class becomes
                    // com.lorbevan.maidcraft.task.MaidCraftingWorkTask; nested classes keep their
                    // $ names, which Class.forName accepts.
                    String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".").replace(".class", "");
                    // With initialize set to false, loading a class runs no static initializer, so
                    // scanning alone triggers no registration.
                    classes.add(Class.forName(name, false, TouhouMaidCraft.class.getClassLoader()));
                }
            }
            return classes;
        } catch (IOException e) {
            // Checked exceptions are rethrown unchecked, so a failed scan aborts loadGame.
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws instead of returning null, so a mistyped id in a recipe or test fails at the line
     * that names it.
     */
    public static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item " + id);
        }
        return item;
    }

    /** An item id, or a scroll as SPELL_ID@LEVEL. */
    public static ItemStack stack(String spec) {
        // A spec without @ becomes a one-item stack of that id.
        if (!spec.contains("@")) {
            return new ItemStack(item(spec));
        }
        ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
        // For example, irons_spellbooks:firebolt@3 splits into the spell id and level 3, which go
        // into the scroll's spell container; a level that is not a number throws
        // NumberFormatException.
        String[] spell = spec.split("@");
        ISpellContainer.createScrollContainer(SpellRegistry.getSpell(spell[0]), Integer.parseInt(spell[1]), scroll);
        return scroll;
    }

    public void store(String spec, int count) {
        // The count goes beside a one-item stack, and Action.PERFORM inserts for real rather than
        // simulating.
        network.insertItem(stack(spec), count, com.refinedmods.refinedstorage.api.util.Action.PERFORM);
    }

    public void wearBauble() {
        // The bauble goes into slot 0 of the maid's bauble inventory; the loading test checks that
        // this item stacks to 1.
        maid.getMaidBauble().setStackInSlot(0, new ItemStack(ModItems.THINK_I_HAVE_MATERIALS.get()));
    }

    /**
     * The player points at the item in JEI's list and presses the request key. JEI's list is on an open screen, so the
     * game counts no click of the key mapping: it only posts the key event.
     */
    public void pressRequestKey(ItemStack underMouse) {
        // The ingredient under the mouse is set first, so it is in place when the key event is
        // posted.
        JEI.setIngredientUnderMouse(underMouse);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(REQUEST_KEY, 46, 1, 0));
    }

    /** The player opens the recipe page whose output is the item and presses the button that a plugin put there. */
    public void pressRecipeButton(ItemStack output) {
        // The page has a single output slot at index 0, holding the item, plus every button
        // factory the plugins registered.
        RecipePage page = new RecipePage(List.of(new RecipePage.Slot(RecipeIngredientRole.OUTPUT, List.of(output), 0)),
                JEI_REGISTRATION.getButtonFactories());
        // Presses the button at index 0 on the page.
        page.press(0, false);
    }

    public MaidCraftingPlan plan() {
        // Returns null until a request gives the maid a plan; the idle-maid test checks that it
        // stays null.
        return maid.getData(MaidCraftingData.KEY);
    }

    public boolean working() {
        // False both before any plan exists and once the plan has no current task, and that is
        // what ends run.
        return plan() != null && plan().current() != null;
    }

    /** Ticks the world while the maid works, up to maxTicks, printing what she and the game say. */
    public void run(int maxTicks, PrintStream out) {
        Printer printer = new Printer(out);
        // One print before any tick, so messages sent on the request itself appear even when no
        // plan starts and the loop never runs.
        printer.print();
        // Stops at maxTicks even if the maid never finishes; main and the tests pass 10_000.
        for (int tick = 0; tick < maxTicks && working(); tick++) {
            level.tick();
            printer.print();
        }
    }

    public Map<String, Integer> storageContents() {
        // A TreeMap keeps the keys sorted, so the printed contents come out in a stable order.
        Map<String, Integer> contents = new TreeMap<>();
        for (ItemStack stack : storage.getStacks()) {
            String id = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
            // When m_41782_() holds, m_41783_() is appended to the id so stacks that differ in it
            // get separate keys; merge sums the counts of stacks with equal keys.
            contents.merge(stack.m_41782_() ? id + stack.m_41783_() : id, stack.m_41613_(), Integer::sum);
        }
        return contents;
    }

    /** The chat bubble lines and player messages that came since it last printed. */
    private final class Printer {
        private final PrintStream out;
        /**
         * The bubble manager's sync count as of the last print.
         */
        private int syncs;
        /**
         * Index of the next player message to print.
         */
        private int messages;

        private Printer(PrintStream out) {
            this.out = out;
        }

        private void print() {
            long tick = level.m_46467_();
            ChatBubbleManager bubbles = maid.getChatBubbleManager();
            if (bubbles.syncs() != syncs) {
                // For example, with 2 syncs seen before and 5 now, fresh is 3 and a 4-line bubble
                // prints its last 3 lines; Math.max keeps the start at 0 when fresh exceeds the
                // line count.
                int fresh = bubbles.syncs() - syncs;
                syncs = bubbles.syncs();
                for (var bubble : bubbles.bubbles().values()) {
                    // Each bubble is cast to TextChatBubbleData, so a bubble of another type
                    // throws ClassCastException here.
                    String[] lines = ((TextChatBubbleData) bubble).getText().getString().split("\n");
                    for (int i = Math.max(0, lines.length - fresh); i < lines.length; i++) {
                        out.println("[tick " + tick + "] 女仆: " + lines[i]);
                    }
                }
            }
            // messages moves past each line it prints, so each player message appears once across
            // all calls.
            for (; messages < player.messages().size(); messages++) {
                out.println("[tick " + tick + "] 消息: " + player.messages().get(messages));
            }
        }
    }

    public static void main(String[] args) {
        // With no arguments, only the usage line is printed.
        if (args.length == 0) {
            System.out.println("用法: <物品 id 或 法术id@等级> [id=数量 ...] [--bauble] [--button]");
            return;
        }
        MaidCraftExample game = new MaidCraftExample();
        boolean button = false;
        // Arguments after the item are applied in order: --bauble takes effect at once, while
        // --button only picks which trigger runs after the loop.
        for (String arg : List.of(args).subList(1, args.length)) {
            if (arg.equals("--button")) {
                button = true;
            } else if (arg.equals("--bauble")) {
                game.wearBauble();
            } else {
                // An entry must have the form id=count: without '=' the read of entry[1] throws,
                // and a count that is not a number throws NumberFormatException; the id may also
                // be a SPELL_ID@LEVEL scroll.
                String[] entry = arg.split("=");
                game.store(entry[0], Integer.parseInt(entry[1]));
            }
        }
        if (button) {
            game.pressRecipeButton(stack(args[0]));
        } else {
            game.pressRequestKey(stack(args[0]));
        }
        game.run(10_000, System.out);
        // Shows what was crafted into storage and what was left over.
        System.out.println("存储: " + game.storageContents());
    }
}
