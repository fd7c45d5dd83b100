// Stand-in for the game and its loader: loads the mod as NeoForge would, then does for each action read from standard input what the game does.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.Npc;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Host {
	static class Cow extends Animal {
		Cow(Level level, String name) {
			super(level, name);
		}
	}

	static class Villager extends LivingEntity implements Npc {
		Villager(Level level, String name) {
			super(level, name);
		}
	}

	private static final List<String> LOAD_REPORT = new ArrayList<>();
	private static String modId;
	private static IEventBus modBus;
	private static List<String> report;
	private final MinecraftServer server = new MinecraftServer();
	private final ServerLevel level = new ServerLevel(server);
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	private final Map<String, Entity> entities = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Host host = new Host();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			host.run(line);
	}

	/**
	 * Starts a new server with an empty world, and prints what the loading of the mod (done once)
	 * and the start did.
	 */
	public Host() throws Exception {
		loadMod();
		Minecraft.getInstance().setScreen(null);
		report = new ArrayList<>(LOAD_REPORT);
		NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
		report.add("server started with commands " + dispatcher.getRoots().stream().map(root -> ((LiteralArgumentBuilder<?>) root).getLiteral()).toList());
		report.forEach(System.out::println);
		report = null;
	}

	private static synchronized void loadMod() throws Exception {
		if (modId != null)
			return;
		Items.AIR.getClass(); // the game's own blocks and items come first
		URL toml = Host.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
		Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
		matcher.find();
		modId = matcher.group(1);
		Language.getInstance().load("assets/" + modId + "/lang/en_us.json");
		modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
		Path root = Path.of(toml.toURI()).getParent().getParent();
		List<Class<?>> subscribers = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
				String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
				Class<?> found = Class.forName(name, false, Host.class.getClassLoader());
				if (found.isAnnotationPresent(Mod.class) && found.getAnnotation(Mod.class).value().equals(modId)) {
					// Only a constructor taking the IEventBus alone is found, where NeoForge also
					// accepts constructors taking a ModContainer or Dist; any other signature
					// throws NoSuchMethodException here.
					found.getConstructor(IEventBus.class).newInstance(modBus);
					LOAD_REPORT.add("constructed " + found.getSimpleName());
				}
				if (found.isAnnotationPresent(EventBusSubscriber.class))
					subscribers.add(found);
			}
		}
		for (Class<?> subscriber : subscribers)
			for (Method method : subscriber.getDeclaredMethods())
				if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()))
					subscribe(method);
		for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU))
			modBus.post(new RegisterEvent(registry));
		report = LOAD_REPORT;
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new FMLClientSetupEvent());
		RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
		// NeoForge's own registration: vanilla containers are item handlers of all their slots.
		capabilities.registerBlockEntity(Capabilities.Item.BLOCK, BlockEntityType.CHEST, (chest, side) -> chest::getContainerSize);
		modBus.post(capabilities);
		modBus.post(new RegisterMenuScreensEvent());
		report = null;
		LOAD_REPORT.add("registered blocks " + ofMod(BuiltInRegistries.BLOCK) + ", items " + ofMod(BuiltInRegistries.ITEM) + ", block entity types " + ofMod(BuiltInRegistries.BLOCK_ENTITY_TYPE)
				+ ", menus " + ofMod(BuiltInRegistries.MENU) + ", item capabilities of " + Capabilities.Item.BLOCK.registeredTypes().stream().map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey).toList()
				+ ", screens of " + MenuScreens.registeredTypes().stream().map(BuiltInRegistries.MENU::getKey).toList());
	}

	/**
	 * Does one action of the game, as listed in the README.
	 */
	public void run(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			switch (a[0]) {
				case "join" -> join(a[1], GameType.valueOf(a[2].toUpperCase(Locale.ROOT)), pos(a, 3));
				case "spawn" -> spawn(a[1], a[2], pos(a, 3));
				case "set" -> {
					level.setBlock(pos(a, 1), block(a[4]).defaultBlockState(), 3);
					System.out.println("set " + pos(a, 1) + " to " + level.getBlockState(pos(a, 1)));
				}
				case "show" -> show(pos(a, 1));
				case "tick" -> {
					for (int tick = 0; tick < Integer.parseInt(a[1]); tick++)
						level.tick();
					System.out.println(a[1] + " ticks passed");
				}
				case "place" -> place(player(a[1]), pos(a, 2), ((BlockItem) item(a[5])).getBlock(), false);
				case "multiplace" -> place(player(a[1]), pos(a, 2), block(a[5]), true);
				case "break" -> breakBlock(player(a[1]), pos(a, 2));
				case "use" -> use(player(a[1]), pos(a, 2), InteractionHand.MAIN_HAND);
				case "insert" -> {
					Item item = item(a[2]);
					player(a[1]).containerMenu.getSlot(0).set(item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item));
					System.out.println(a[1] + " put " + BuiltInRegistries.ITEM.getKey(item) + " in the guardian slot");
				}
				case "key" -> {
					boolean handled = Minecraft.getInstance().screen.keyPressed(new KeyEvent(Integer.parseInt(a[2]), 0, 0));
					System.out.println("key " + a[2] + (handled ? " handled" : " not handled") + "; screen " + (Minecraft.getInstance().screen == null ? "closed" : "open")
							+ ", menu " + (player(a[1]).containerMenu == null ? "closed" : "open"));
				}
				case "attack" -> attack(player(a[1]), entities.get(a[2]));
				case "explode" -> explode(pos(a, 1), Integer.parseInt(a[4]));
				case "grief" -> {
					boolean canGrief = NeoForge.EVENT_BUS.post(new EntityMobGriefingEvent(entities.get(a[1]))).canGrief();
					System.out.println(a[1] + (canGrief ? " may grief" : " may not grief"));
				}
				case "look" -> {
					player(a[1]).lookAt(Integer.parseInt(a[2]) + 0.5, Integer.parseInt(a[3]) + 0.5, Integer.parseInt(a[4]) + 0.5);
					System.out.println(a[1] + " looks at " + ((BlockHitResult) player(a[1]).pick(5, 0, false)).getBlockPos());
				}
				default -> command(player(a[0]), line.trim().substring(a[0].length()).trim());
			}
		} catch (Exception e) {
			System.out.println("error in '" + line + "': " + e);
		}
	}

	private void join(String name, GameType gameMode, BlockPos pos) {
		ServerPlayer player = entities.get(name) instanceof ServerPlayer joined ? joined : new ServerPlayer(level, name);
		player.setGameMode(gameMode);
		player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		if (entities.put(name, player) == null)
			server.getPlayerList().getPlayers().add(player);
		System.out.println(name + " is in " + gameMode.name().toLowerCase(Locale.ROOT) + " at " + pos);
	}

	private void spawn(String id, String kind, BlockPos pos) {
		Entity entity = switch (kind) {
			case "cow" -> new Cow(level, id);
			case "villager" -> new Villager(level, id);
			case "zombie" -> new LivingEntity(level, id);
			default -> throw new IllegalArgumentException("no entity " + kind);
		};
		entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		entities.put(id, entity);
		System.out.println("spawned " + kind + " " + id + " at " + pos);
	}

	private void show(BlockPos pos) {
		BlockEntity blockEntity = level.getBlockEntity(pos);
		String data = "";
		if (blockEntity != null) {
			CompoundTag tag = blockEntity.getPersistentData();
			data = tag.keySet().stream().map(key -> key + "=" + tag.getByteArray(key).map(Host::bits).orElse("\"" + tag.getStringOr(key, "") + "\"")).collect(Collectors.joining(", ", " {", "}"));
		}
		System.out.println(pos + ": " + level.getBlockState(pos) + data);
	}

	private static String bits(byte[] bytes) {
		List<Integer> set = new ArrayList<>();
		for (int bit = 0; bit < bytes.length * 8; bit++)
			if ((bytes[bit >> 3] & (1 << (bit & 7))) != 0)
				set.add(bit);
		return bytes.length + " bytes, bits " + set;
	}

	private void place(ServerPlayer player, BlockPos pos, Block block, boolean multi) {
		BlockState state = block.defaultBlockState();
		// The multi-place case always covers the position and the one above it, where the game's
		// multi-place event lists the blocks that the placed item actually sets, such as both
		// halves of a door.
		BlockEvent.EntityPlaceEvent event = multi ? new BlockEvent.EntityMultiPlaceEvent(level, List.of(new BlockSnapshot(pos), new BlockSnapshot(pos.above())), state, player) : new BlockEvent.EntityPlaceEvent(level, pos, state, player);
		if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
			System.out.println("placing " + BuiltInRegistries.BLOCK.getKey(block) + " at " + pos + " was cancelled");
			return;
		}
		level.setBlock(pos, state, 3);
		if (multi)
			level.setBlock(pos.above(), state, 3);
		else
			block.setPlacedBy(level, pos, state, player, new ItemStack(block.asItem()));
		System.out.println(player.getDisplayName().getString() + " placed " + BuiltInRegistries.BLOCK.getKey(block) + " at " + pos + (multi ? " and " + pos.above() : ""));
	}

	private void breakBlock(ServerPlayer player, BlockPos pos) {
		if (NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, level.getBlockState(pos), player)).isCanceled()) {
			System.out.println("breaking " + level.getBlockState(pos) + " at " + pos + " was cancelled");
			return;
		}
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
		System.out.println(player.getDisplayName().getString() + " broke the block at " + pos);
	}

	/**
	 * As in the game, a main-hand click cancelled with PASS is tried again with the off hand.
	 */
	private void use(ServerPlayer player, BlockPos pos, InteractionHand hand) {
		PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos));
		if (event.isCanceled()) {
			System.out.println("using " + level.getBlockState(pos) + " at " + pos + " was cancelled: " + event.getCancellationResult());
			if (hand == InteractionHand.MAIN_HAND && event.getCancellationResult() == InteractionResult.PASS)
				use(player, pos, InteractionHand.OFF_HAND);
			return;
		}
		Screen before = Minecraft.getInstance().screen;
		String result = level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos)).name();
		Screen screen = Minecraft.getInstance().screen;
		if (screen != null && screen != before)
			screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0);
		System.out.println(player.getDisplayName().getString() + " used " + level.getBlockState(pos) + " at " + pos + ": " + result
				+ (level.getBlockEntity(pos) instanceof Container container ? ", its " + container.getContainerSize() + " slots opened" : ""));
	}

	private void attack(ServerPlayer player, Entity target) {
		if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, target)).isCanceled()) {
			System.out.println(player.getDisplayName().getString() + "'s attack on " + target.getDisplayName().getString() + " was cancelled");
			return;
		}
		// Deals a fixed 1 damage, where the game uses the player's attack damage attribute.
		hurt((LivingEntity) target, new DamageSource(), 1);
	}

	/**
	 * The entities are hurt before the blocks left in the list are removed, as in the game.
	 */
	private void explode(BlockPos center, int radius) {
		List<BlockPos> blocks = new ArrayList<>();
		// Every non-air block inside the sphere is affected, where the game's explosion traces
		// rays that lose strength on each block's blast resistance.
		for (int dx = -radius; dx <= radius; dx++)
			for (int dy = -radius; dy <= radius; dy++)
				for (int dz = -radius; dz <= radius; dz++) {
					BlockPos pos = new BlockPos(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
					if (dx * dx + dy * dy + dz * dz <= radius * radius && !level.getBlockState(pos).isAir())
						blocks.add(pos);
				}
		List<Entity> hit = entities.values().stream().filter(entity -> entity instanceof LivingEntity && Math.pow(entity.getX() - center.getX() - 0.5, 2) + Math.pow(entity.getY() - center.getY(), 2) + Math.pow(entity.getZ() - center.getZ() - 0.5, 2) <= radius * radius)
				.collect(Collectors.toCollection(ArrayList::new));
		ExplosionEvent.Detonate event = NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, blocks, hit));
		for (Entity entity : event.getAffectedEntities())
			hurt((LivingEntity) entity, new DamageSource(DamageTypeTags.IS_EXPLOSION), 4);
		for (BlockPos pos : event.getAffectedBlocks())
			level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
		System.out.println("the explosion at " + center + " removed " + event.getAffectedBlocks().size() + " blocks: " + event.getAffectedBlocks());
	}

	private void hurt(LivingEntity entity, DamageSource source, float amount) {
		boolean hurt = entity.hurtServer(level, source, amount);
		System.out.println(entity.getDisplayName().getString() + (hurt ? " was hurt, health " + entity.getHealth() : " took no damage"));
	}

	private void command(ServerPlayer player, String command) {
		try {
			dispatcher.execute(command.substring(1), new CommandSourceStack(level, player));
			System.out.println(player.getDisplayName().getString() + " ran " + command);
		} catch (CommandSyntaxException e) {
			player.sendSystemMessage(Component.literal(e.getMessage()), false);
		}
	}

	private ServerPlayer player(String name) {
		if (entities.get(name) instanceof ServerPlayer player)
			return player;
		throw new IllegalArgumentException("no player " + name);
	}

	private static BlockPos pos(String[] a, int from) {
		return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
	}

	private static Item item(String id) {
		Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
		if (item == null)
			throw new IllegalArgumentException("no item " + id);
		return item;
	}

	private static Block block(String id) {
		Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
		if (block == null)
			throw new IllegalArgumentException("no block " + id);
		return block;
	}

	private static String ofMod(Registry<?> registry) {
		return registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).toList().toString();
	}

	/**
	 * A listener goes on the mod bus when its event is a mod bus event, else on the game bus.
	 */
	@SuppressWarnings("unchecked")
	private static void subscribe(Method method) {
		Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
		SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
		method.setAccessible(true);
		String name = method.getDeclaringClass().getSimpleName() + "." + method.getName();
		Consumer<Event> listener = event -> {
			if (report != null)
				report.add(type.getSimpleName() + " reached " + name);
			try {
				method.invoke(null, event);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e.getCause());
			}
		};
		(IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS).addListener(annotation.priority(), annotation.receiveCanceled(), type, listener);
	}
}
